/*
 * Carries a FileUploadBean as the request of an event whose response also holds a FileUploadBean.
 * No Rest interface is declared, and the bean is kept unchanged inside an inner Request.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.FileUploadBean;

import unnamed.DataResponse;
import unnamed.ApiEvent;

public class FileUploadEvent extends ApiEvent<FileUploadEvent.Request, FileUploadEvent.Response> {

    public static FileUploadEvent createRequest(long eventId, FileUploadBean fileUploadBean) {
        return new FileUploadEvent(eventId, fileUploadBean);
    }

    /**
     * Public, unlike most of its sibling events, so it can be built directly as well as through
     * createRequest; both ways give the same request.
     */
    public FileUploadEvent(long eventId, FileUploadBean fileUploadBean) {
        super(eventId);
        setRequest(new Request(fileUploadBean));
    }

    public class Response extends DataResponse<FileUploadBean> {

    }

    public class Request {

        FileUploadBean fileUploadBean;

        public Request(FileUploadBean fileUploadBean) {
            this.fileUploadBean = fileUploadBean;
        }

        public FileUploadBean getFileUploadBean() {
            return fileUploadBean;
        }

        public void setFileUploadBean(FileUploadBean fileUploadBean) {
            this.fileUploadBean = fileUploadBean;
        }
    }

}
