package com.fenvinex.ezhan.resident;

import android.app.Activity;
import android.Manifest;
import com.fenvinex.ezhan.resident.ui.community.face.FaceAddActivity;
import com.fenvinex.ezhan.resident.ui.faceUnlock.FaceUnlockActivity;
import com.soundcloud.android.crop.CropImageActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;
import stubs.server.FaceRoutes;
import java.util.ArrayList;
import java.util.List;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import com.fenvinex.ezhan.resident.ui.album.ImageShowActivity;
import com.fenvinex.ezhan.resident.ui.album.SelectImgActivity;
import com.fenvinex.ezhan.resident.ui.community.comment.CommunityCommentsActivity;
import com.fenvinex.ezhan.resident.ui.community.photofamily.PhotoFamilyActivity;
import com.fenvinex.ezhan.resident.ui.community.photosquare.PhotoSquareActivity;
import com.fenvinex.ezhan.resident.ui.community.photosquare.PhotoSquareFragment;
import com.fenvinex.ezhan.resident.ui.community.photosquare.PhotoSquareHomePageActivity;
import com.fenvinex.ezhan.resident.ui.community.photosquare.PhotoSquareSubmitActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import stubs.server.PhotoSquareRoutes;
import unnamed.DownloadPaths;
import unnamed.FileNameUtils;
import android.webkit.WebView;
import com.fenvinex.ezhan.resident.ui.community.record.alarm.AlarmActivity;
import com.fenvinex.ezhan.resident.ui.community.record.arriverd.ArrivedActivity;
import com.fenvinex.ezhan.resident.ui.community.record.visite.VisiteActivity;
import com.fenvinex.ezhan.resident.ui.widget.viewpager.VerticalViewPager;
import com.cynonex.o2o.resident.event.resident.bean.AlarmRecordBean;
import stubs.server.AlarmRoutes;
import stubs.server.RecordRoutes;
import unnamed.AlarmFirstPageFragment;
import unnamed.AlarmSecondPageFragment;
import unnamed.ArriveRecordFragment;
import unnamed.ArrivedBottomPageFragment;
import unnamed.ArrivedTopPageFragment;
import unnamed.TimeUtils;
import unnamed.VisiteRecordFragment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.GridView;

import com.cynonex.o2o.resident.event.resident.InvitationDynamicPwdCreateEvent;
import com.fenvinex.ezhan.resident.ui.community.invitation.InvitationCreateActivity;
import com.fenvinex.ezhan.resident.ui.community.invitation.InvitationWaveActivity;
import com.fenvinex.ezhan.resident.ui.widget.PickerView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import java.time.Duration;
import stubs.server.InvitationRoutes;
import unnamed.WaveDetailDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.fenvinex.ezhan.resident.ui.community.bulletin.BulletinDetialActivity;
import com.fenvinex.ezhan.resident.ui.community.bulletin.CommunityBulletinActivity;
import com.fenvinex.ezhan.resident.ui.community.estateevaluation.EstateEvaluationActivity;
import com.fenvinex.ezhan.resident.ui.community.estateevaluation.EstateEvaluationPersonnelSendActivity;
import com.fenvinex.ezhan.resident.ui.community.estateevaluation.EstateEvaluationSendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.server.BulletinRoutes;
import stubs.server.EvaluationRoutes;
import unnamed.IntentUtils;
import unnamed.ResidentSession;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The community jobs: bulletins, invitations, records, photo square, estate evaluation, faces. */
public class CommunityJobsTest extends AppTest {
    static final String PASSWORD = "secret123";

    /** Registers, logs in and binds the first seeded apartment (community c101); returns its id. */
    private String enter(String phone) throws Exception {
        registerAndLogin(phone, PASSWORD);
        assertTrue(request(HouseAddEvent.createHosueAddEvent(5L, server.invitationCodes().get(0), 1)).response().isSuccess());
        return ResidentSession.getInstance().getHouseId();
    }

    /** The screen the service menu opens for a service code, as the community page starts it. */
    private Intent service(String sn, String name) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.handleServiceAction(host, sn, name);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private Intent started(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static ListAdapter items(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** A tap on the list row at this list position (header rows included). */
    private static View tapRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        return row;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String toast() {
        View v = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        TextView t = v == null ? null : (TextView) v.findViewById(R.id.messageTextView);
        return t != null ? t.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    // ------------------------------------------------------------------ bulletins

    @Test
    public void bulletinsComeAPageAtATimeAndOpenInTheDetail() throws Exception {
        enter("13955500001");
        for (int i = 1; i <= 16; i++) {
            BulletinRoutes.of(server).publish("c101", "停水通知" + i, "第" + i + "号通知内容", null);
        }
        BulletinRoutes.of(server).publish("c102", "别的小区", "不显示", null);
        CommunityBulletinActivity screen = start(CommunityBulletinActivity.class, service("1001", "小区公告")).get();
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        idleUntil(() -> items(list).getCount() > 0);

        assertEquals(15, items(list).getCount());
        View first = tapRow(list, 1);
        assertEquals("停水通知16", text(first, R.id.bulletinTitleTextView));
        Intent detail = started(screen);
        BulletinDetialActivity shown = start(BulletinDetialActivity.class, detail).get();
        assertEquals("第16号通知内容", text(shown, R.id.bulletinDetailActTViewContent));
    }

    // ------------------------------------------------------------------ visitor invitations

    /** Drags the picker of the open PickDialog down by whole rows and confirms. */
    private void pick(int rows) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after a frame
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        PickerView picker = (PickerView) dialog.findViewById(R.id.PickerView);
        float row = picker.getResources().getDimensionPixelSize(R.dimen.picker_view_max_text_size)
                + picker.getResources().getDimensionPixelSize(R.dimen.picker_view_line_spacing);
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        for (int i = 1; i <= rows; i++) {
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, 500 - i * row, 0));
        }
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + rows + 1, MotionEvent.ACTION_UP, 10, 500 - rows * row, 0));
        dialog.findViewById(R.id.confirmTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after a frame
    }

    private static WaveDetailDialog waveDialog(InvitationWaveActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof WaveDetailDialog && f.isAdded()) return (WaveDetailDialog) f;
        }
        return null;
    }

    @Test
    public void anInvitationIsCreatedPlayedAndDeleted() throws Exception {
        String phone = "13955500002";
        String house = enter(phone);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0));
        InvitationWaveActivity screen = start(InvitationWaveActivity.class, service("3001", "远程探访")).get();
        View empty = screen.findViewById(R.id.emptyView);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);

        // the empty list offers its button, which opens the create screen
        TextView retry = (TextView) screen.findViewById(R.id.tryTextView);
        assertEquals(screen.getString(R.string.general_try), retry.getText().toString());
        retry.performClick();
        Intent createIntent = started(screen);
        InvitationCreateActivity create = start(InvitationCreateActivity.class, createIntent).get();
        create.findViewById(R.id.invitationCountLayout).performClick();
        pick(2);
        create.findViewById(R.id.invitationTimeLayout).performClick();
        pick(4);
        assertEquals("3 次", text(create, R.id.countTextView));
        assertEquals("5 小时", text(create, R.id.timeTextView));
        create.findViewById(R.id.createBtn).performClick();
        assertTrue(create.isFinishing());
        shadowOf(screen).receiveResult(createIntent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());

        // created on the server, listed, and its detail with the wave opens
        idleUntil(() -> waveDialog(screen) != null);
        InvitationRoutes waves = InvitationRoutes.of(server);
        String waveId = waves.waveIds(phone).get(0);
        assertEquals(5, (waves.expiredTime(waveId) - System.currentTimeMillis() / 1000 + 60) / 3600);
        GridView grid = (GridView) ((com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshGridView)
                screen.findViewById(R.id.refreshListView)).getRefreshableView();
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, empty.getVisibility());

        // the wave is played to its end
        View play = waveDialog(screen).getContentView().findViewById(R.id.waveDetailPlayTextView);
        play.performClick();
        assertEquals(screen.getString(R.string.invitation_wave_playing), ((TextView) play).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(screen.getString(R.string.invitation_wave_play), ((TextView) play).getText().toString());
        waveDialog(screen).getContentView().findViewById(R.id.waveDetailCloseTextView).performClick();

        // a dynamic password for visitors (no screen asks for one)
        assertTrue(request(InvitationDynamicPwdCreateEvent.createEvent(2053L)).response().isSuccess());
        assertNotNull(waves.lastDynamicPassword(house));

        // the door hears the wave three times, the count picked
        String code = waves.waveCode(waveId);
        assertTrue(waves.playAtDoor(code) && waves.playAtDoor(code) && waves.playAtDoor(code));
        assertFalse(waves.playAtDoor(code));

        // a long press deletes it after the confirmation; the empty list shows again
        View cell = grid.getAdapter().getView(1, null, grid);
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, cell, 1, 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.rightTextView).performClick();
        idleUntil(() -> waves.waveIds(phone).isEmpty() && empty.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.addrMangerAct_del_success), toast());
    }

    // ------------------------------------------------------------------ records

    private static <F extends Fragment> F page(android.support.v4.app.FragmentActivity screen, Class<F> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The chart page's WebView finishes loading its page; returns it. */
    private static WebView chartLoaded(Fragment top) {
        WebView web = (WebView) top.getView().findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return web;
    }

    private static String month(long millis) {
        return TimeUtils.format(millis);
    }

    @Test
    public void alarmsAreCountedByDayListedReadAndDealtWith() throws Exception {
        String house = enter("13955500003");
        String alarmId = AlarmRoutes.of(server).raiseAlarm(house, 2, "厨房");
        AlarmActivity screen = start(AlarmActivity.class, service("2003", "报警记录")).get();
        AlarmFirstPageFragment top = page(screen, AlarmFirstPageFragment.class);
        AlarmSecondPageFragment bottom = page(screen, AlarmSecondPageFragment.class);
        WebView web = chartLoaded(top);
        TextView unread = (TextView) top.getView().findViewById(R.id.security_base_count_unread_text);
        TextView count = (TextView) bottom.getView().findViewById(R.id.countTextView);
        String unreadFormat = screen.getString(R.string.security_count_base_bottom_count_prompt);
        // the month's alarms, all unread; the chart counts them by day and by kind
        idleUntil(() -> !count.getText().toString().equals("0")
                && unread.getText().toString().equals(String.format(unreadFormat, count.getText())));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:showChart(["));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("['燃气泄漏',1]"));

        // previous month and back
        TextView title = (TextView) top.getView().findViewById(R.id.security_base_count_title);
        String thisMonth = title.getText().toString();
        assertEquals(month(System.currentTimeMillis()), thisMonth);
        top.getView().findViewById(R.id.security_base_count_prov).performClick();
        assertNotEquals(thisMonth, title.getText().toString());
        idleUntil(() -> shadowOf(web).getLastLoadedUrl().endsWith("[\"" + title.getText() + "\"])"));
        shadowOf(Looper.getMainLooper()).idle();
        top.getView().findViewById(R.id.security_base_count_next).performClick();
        assertEquals(thisMonth, title.getText().toString());
        idleUntil(() -> shadowOf(web).getLastLoadedUrl().contains("['燃气泄漏',1]"));

        // the list page shown marks the month read
        ((VerticalViewPager) screen.findViewById(R.id.arriveActVVPager)).setCurrentItem(1);
        idleUntil(() -> unread.getText().toString().equals(screen.getString(R.string.security_count_base_bottom_prompt)));

        // the alarm raised is dealt with from its dialog
        ListView list = (ListView) bottom.getView().findViewById(android.R.id.list);
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof AlarmRecordBean && alarmId.equals(((AlarmRecordBean) item).getId())) position = i;
        }
        assertTrue(position > 0);
        tapRow(list, position);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = bottom.getChildFragmentManager().findFragmentByTag("alarm");
        dialog.getView().findViewById(R.id.alarmDialogOkTextView).performClick();
        idleUntil(() -> AlarmRoutes.of(server).dealMethod(alarmId) == 1);
        idleUntil(() -> screen.getString(R.string.record_alarm_deal_success).equals(toast()));
    }

    @Test
    public void arrivalsAndVisitsAreCountedListedAndRead() throws Exception {
        String house = enter("13955500004");
        long now = System.currentTimeMillis();
        RecordRoutes.of(server).arrive(house, "张三", 4, now);
        RecordRoutes.of(server).arrive(house, "李四", 1, now - 1000);
        RecordRoutes.of(server).visit(house, 1, now, 30);
        RecordRoutes.of(server).visit(house, 3, now - 1000, 20);
        RecordRoutes.of(server).visit(house, 2, now - 2000, 10);
        String unreadFormat = "本月有 %1$s 条未读记录";
        String day = "," + new java.text.SimpleDateFormat("d").format(new Date());

        ArrivedActivity arrived = start(ArrivedActivity.class, service("2001", "到访记录")).get();
        WebView web = chartLoaded(page(arrived, ArrivedTopPageFragment.class));
        TextView unread = (TextView) page(arrived, ArrivedTopPageFragment.class).getView().findViewById(R.id.security_base_count_unread_text);
        idleUntil(() -> unread.getText().toString().equals(String.format(unreadFormat, 2)));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("],2,["));
        ArrivedBottomPageFragment arrivals = page(arrived, ArrivedBottomPageFragment.class);
        assertEquals("2", text(arrivals.getView(), R.id.countTextView));
        ((VerticalViewPager) arrived.findViewById(R.id.arriveActVVPager)).setCurrentItem(1);
        idleUntil(() -> unread.getText().toString().equals("本月没有未读记录"));

        VisiteActivity visits = start(VisiteActivity.class, service("2002", "访客记录")).get();
        web = chartLoaded(page(visits, VisiteRecordFragment.class));
        TextView unreadVisits = (TextView) page(visits, VisiteRecordFragment.class).getView().findViewById(R.id.security_base_count_unread_text);
        idleUntil(() -> unreadVisits.getText().toString().equals(String.format(unreadFormat, 3)));
        assertEquals("3", text(page(visits, ArriveRecordFragment.class).getView(), R.id.countTextView));
        ((VerticalViewPager) visits.findViewById(R.id.arriveActVVPager)).setCurrentItem(1);
        idleUntil(() -> unreadVisits.getText().toString().equals("本月没有未读记录"));
    }

    // ------------------------------------------------------------------ photo square and family

    /** An 8x8 PNG, the picture on the phone. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAFUlEQVR4nGNgkLOJqpi25RIGPbQkAE9qTsFD7BnHAAAAAElFTkSuQmCC");

    /** A picture taken with the phone's camera, as the album finds it. */
    private static File cameraPicture(String name) throws Exception {
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name);
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), PNG);
        return picture;
    }

    /** Picks the newest picture in the album screen the picker opened, and hands the result back. */
    private void pickFromAlbum(Activity from, boolean confirm) throws Exception {
        Intent pickIntent = started(from);
        SelectImgActivity album = start(SelectImgActivity.class, pickIntent).get();
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.selectImgActRView);
        idleUntil(() -> grid.getAdapter().getItemCount() > 1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        int first = 1; // position 0 is the camera
        while (((com.chad.library.adapter.base.BaseQuickAdapter) grid.getAdapter()).getItem(first) == null) first++;
        grid.findViewHolderForAdapterPosition(first).itemView.performClick();
        if (confirm) {
            shadowOf(Looper.getMainLooper()).idle();
            album.findViewById(R.id.selectImgActTViewSend).performClick();
        } else {
            // one picture, cropped square in the crop screen
            Intent cropIntent = started(album);
            CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
            View done = crop.findViewById(com.soundcloud.android.crop.R.id.btn_done);
            idleUntil(() -> { // done is taken once the picture is shown
                done.performClick();
                return crop.isSaving() || crop.isFinishing();
            });
            idleUntil(crop::isFinishing);
            shadowOf(album).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        }
        assertTrue(album.isFinishing());
        shadowOf(from).receiveResult(pickIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    @Test
    public void aPhotoIsPostedLikedCommentedAndShown() throws Exception {
        String phone = "13955500006";
        enter(phone);
        File picture = cameraPicture("IMG_0001.png");
        PhotoSquareActivity square = start(PhotoSquareActivity.class, service("6005", "照片广场")).get();
        PhotoSquareFragment fragment = page(square, PhotoSquareFragment.class);
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);

        // post: text, a picture picked in the album, send
        fragment.getView().findViewById(R.id.addImageView).performClick();
        PhotoSquareSubmitActivity submit = start(PhotoSquareSubmitActivity.class, started(square)).get();
        ((EditText) submit.findViewById(R.id.inputEditText)).setText("小区的晚霞");
        GridView images = (GridView) submit.findViewById(R.id.gridview);
        images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
        pickFromAlbum(submit, true);
        assertEquals(2, images.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        submit.findViewById(R.id.selectImgActTViewSend).performClick();
        idleUntil(submit::isFinishing);
        PhotoSquareRoutes photos = PhotoSquareRoutes.of(server);
        idleUntil(() -> photos.stickerIds("c101").size() == 1);
        String id = photos.stickerIds("c101").get(0);
        String url = photos.photos(id).get(0);
        assertArrayEquals(PNG, server.file(url.substring(url.indexOf("/files/") + 7)));
        idleUntil(() -> items(list).getCount() == 1 && id.equals(((com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean) items(list).getItem(0)).getId()));

        // like it
        items(list).getView(0, null, list).findViewById(R.id.likeImageView).performClick();
        idleUntil(() -> photos.likes(id) == 1);

        // comment on it, and see the comment listed
        shadowOf(Looper.getMainLooper()).idle();
        items(list).getView(0, null, list).findViewById(R.id.iViewComment).performClick();
        Intent commentsIntent = started(square);
        CommunityCommentsActivity comments = start(CommunityCommentsActivity.class, commentsIntent).get();
        ((EditText) comments.findViewById(R.id.eTextContent)).setText("真漂亮");
        comments.findViewById(R.id.btnSubmit).performClick();
        ListView commentList = (ListView) comments.findViewById(android.R.id.list);
        idleUntil(() -> items(commentList).getCount() == 1);
        CommunityCommentsActivity again = start(CommunityCommentsActivity.class, commentsIntent).get();
        ListView againList = (ListView) again.findViewById(android.R.id.list);
        idleUntil(() -> items(againList).getCount() == 1);
        assertEquals("1", text(items(list).getView(0, null, list), R.id.photoSquareCommentTextView));

        // the home page counts posts, pictures and likes
        shadowOf(Looper.getMainLooper()).idle();
        fragment.getView().findViewById(R.id.topbarRightView).performClick();
        PhotoSquareHomePageActivity home = start(PhotoSquareHomePageActivity.class, started(square)).get();
        idleUntil(() -> "1".equals(text(home, R.id.groupCount)) && "1".equals(text(home, R.id.likeCount)));
        assertEquals("1", text(home, R.id.photoCount));

        // the picture opens full screen and is saved
        View photo = ((android.view.ViewGroup) ((android.view.ViewGroup) items(list).getView(0, null, list)
                .findViewById(R.id.photoSquarePhotosLayout)).getChildAt(0)).getChildAt(0);
        photo.performClick();
        ImageShowActivity show = start(ImageShowActivity.class, started(square)).get();
        assertEquals(1, ((ViewPager) show.findViewById(R.id.imageShowActVPager)).getAdapter().getCount());
        show.findViewById(R.id.topbarRightView).performClick();
        File saved = new File(DownloadPaths.getDownloadDir() + FileNameUtils.getFileName(url));
        idleUntil(saved::isFile);
        assertArrayEquals(PNG, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void thePhotoFamilyShowsTheOwnPostsAndPostsMore() throws Exception {
        String phone = "13955500007";
        enter(phone);
        cameraPicture("IMG_0002.png");
        PhotoFamilyActivity family = start(PhotoFamilyActivity.class, service("2006", "家庭相册")).get();
        idleUntil(() -> "0".equals(text(family, R.id.groupCount)));
        family.findViewById(R.id.topbarRightView).performClick();
        PhotoSquareSubmitActivity submit = start(PhotoSquareSubmitActivity.class, started(family)).get();
        ((EditText) submit.findViewById(R.id.inputEditText)).setText("全家福");
        GridView images = (GridView) submit.findViewById(R.id.gridview);
        images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
        pickFromAlbum(submit, true);
        shadowOf(Looper.getMainLooper()).idle();
        submit.findViewById(R.id.selectImgActTViewSend).performClick();
        idleUntil(() -> PhotoSquareRoutes.of(server).stickerIds("c101").size() == 1);
        PhotoFamilyActivity again = start(PhotoFamilyActivity.class, service("2006", "家庭相册")).get();
        idleUntil(() -> "1".equals(text(again, R.id.groupCount)) && "1".equals(text(again, R.id.photoCount)));
        GridView grid = (GridView) ((com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshGridView)
                again.findViewById(R.id.photoSquareHomePageGridView)).getRefreshableView();
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 1);
    }

    // ------------------------------------------------------------------ faces

    @Test
    public void aFacePictureIsUploadedCreatedUpdatedAndShown() throws Exception {
        String phone = "13955500008";
        enter(phone);
        cameraPicture("IMG_0003.png");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FaceUnlockActivity screen = start(FaceUnlockActivity.class, service("1009", "人脸识别")).get();
        View none = screen.findViewById(R.id.face_unlock_no_img_container);
        View has = screen.findViewById(R.id.face_unlock_has_img_container);
        idleUntil(() -> none.getVisibility() == View.VISIBLE);

        // a picture picked and cropped: uploaded, the face made on the server
        screen.findViewById(R.id.face_unlock_open_album).performClick();
        pickFromAlbum(screen, false);
        FaceRoutes faces = FaceRoutes.of(server);
        idleUntil(() -> faces.faceUrls(phone).size() == 1);
        String first = faces.faceUrls(phone).get(0);
        assertNotNull(server.file(first.substring(first.indexOf("/files/") + 7)));
        idleUntil(() -> "上传成功".equals(toast()));
        assertEquals(View.VISIBLE, has.getVisibility());

        // another one replaces it
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.face_unlock_open_album).performClick();
        pickFromAlbum(screen, false);
        idleUntil(() -> !first.equals(faces.faceUrls(phone).get(0)));
        idleUntil(() -> "更新成功".equals(toast()));

        // shown when the screen opens again
        FaceUnlockActivity again = start(FaceUnlockActivity.class, service("1009", "人脸识别")).get();
        idleUntil(() -> again.findViewById(R.id.face_unlock_has_img_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theFaceWaveIsFetchedAndPlayed() throws Exception {
        enter("13955500009");
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(800, 0);
        });
        FaceAddActivity screen = Robolectric.buildActivity(FaceAddActivity.class).setup().get();
        screen.findViewById(R.id.discover_face_play_btn).performClick();
        idleUntil(() -> !played.isEmpty());
        File wave = new File(ResidentSession.getInstance().getFaceWave().getFilePath());
        assertEquals(DataSource.toDataSource(wave.getPath()), played.get(0));
        assertEquals("RIFF", new String(Files.readAllBytes(wave.toPath()), 0, 4, "US-ASCII"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowToast.getLatestToast());
    }

    // ------------------------------------------------------------------ estate evaluation

    @Test
    public void theEstateAndItsStaffAreEvaluatedAndShownAsDone() throws Exception {
        String phone = "13955500005";
        enter(phone);
        ActivityController<EstateEvaluationActivity> controller = start(EstateEvaluationActivity.class, service("3002", "社区评价"));
        EstateEvaluationActivity screen = controller.get();
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        idleUntil(() -> items(list).getCount() == 4);
        assertEquals(screen.getString(R.string.estate_evaluation_go), text(tapRow(list, 1), R.id.btnSubmit));

        // the estate: four stars and a comment
        EstateEvaluationSendActivity send = start(EstateEvaluationSendActivity.class, started(screen)).get();
        ((RatingBar) send.findViewById(R.id.estateEvaluationActRBarStar)).setRating(4);
        ((EditText) send.findViewById(R.id.estateEvaluationActETextContent)).setText("保安很负责");
        send.findViewById(R.id.btnSubmit).performClick();
        idleUntil(send::isFinishing);
        String month = new SimpleDateFormat("yyyy/MM").format(new Date());
        assertEquals(4, EvaluationRoutes.of(server).estateMark(phone, "c101", month).get("star").getAsInt());
        controller.pause().resume();
        idleUntil(() -> text(items(list).getView(0, null, list), R.id.btnSubmit).equals(screen.getString(R.string.estate_evaluation_change)));
        assertEquals("保安很负责", text(items(list).getView(0, null, list), R.id.estateEvaluationCommentTextView));

        // a staff member: a thumb up
        String name = text(tapRow(list, 2), R.id.employeeNameTextView);
        EstateEvaluationPersonnelSendActivity staff = start(EstateEvaluationPersonnelSendActivity.class, started(screen)).get();
        assertEquals(name, text(staff, R.id.estateEvalActTviewName));
        staff.findViewById(R.id.rBtnViewLick).performClick();
        ((EditText) staff.findViewById(R.id.estateEvaluationActETextContent)).setText("态度很好");
        staff.findViewById(R.id.btnSubmit).performClick();
        idleUntil(staff::isFinishing);
        idleUntil(() -> text(items(list).getView(1, null, list), R.id.employeeThumbUpTextView)
                .equals(String.format(screen.getString(R.string.estate_evaluation_thumb_up), 1)));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
