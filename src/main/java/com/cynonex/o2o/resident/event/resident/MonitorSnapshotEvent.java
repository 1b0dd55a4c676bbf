package com.cynonex.o2o.resident.event.resident;

import unnamed.ApiEvent;

/**
 * 抓拍: saves a picture of the current call's video into a folder. No server request. The
 * response names the saved file.
 */
public class MonitorSnapshotEvent extends ApiEvent<MonitorSnapshotEvent.Request, MonitorSnapshotEvent.Response> {

    private MonitorSnapshotEvent(long eventId, String path) {
        super(eventId);
        setRequest(new Request(path));
    }

    /**
     * path is the folder the picture goes to, with its trailing separator
     * (DownloadPaths.getSnapshotPath()).
     */
    public static MonitorSnapshotEvent create(long eventId, String path) {
        return new MonitorSnapshotEvent(eventId, path);
    }

    public void createResponse(String filePath) {
        setResponse(new Response(filePath));
    }

    public class Request {
        private String path;

        public Request(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    public class Response {
        private String filePath;

        public Response(String filePath) {
            this.filePath = filePath;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
