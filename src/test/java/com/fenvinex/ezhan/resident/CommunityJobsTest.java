package com.fenvinex.ezhan.resident;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.bean.*;
import com.fenvinex.ezhan.resident.ui.album.*;
import com.fenvinex.ezhan.resident.ui.community.bulletin.*;
import com.fenvinex.ezhan.resident.ui.community.comment.CommunityCommentsActivity;
import com.fenvinex.ezhan.resident.ui.community.estateevaluation.*;
import com.fenvinex.ezhan.resident.ui.community.face.FaceAddActivity;
import com.fenvinex.ezhan.resident.ui.community.invitation.*;
import com.fenvinex.ezhan.resident.ui.community.photofamily.PhotoFamilyActivity;
import com.fenvinex.ezhan.resident.ui.community.photosquare.*;
import com.fenvinex.ezhan.resident.ui.community.record.alarm.AlarmActivity;
import com.fenvinex.ezhan.resident.ui.community.record.arriverd.ArrivedActivity;
import com.fenvinex.ezhan.resident.ui.community.record.visite.VisiteActivity;
import com.fenvinex.ezhan.resident.ui.faceUnlock.FaceUnlockActivity;
import com.fenvinex.ezhan.resident.ui.widget.PickerView;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshGridView;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import stubs.server.*;
import unnamed.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The community jobs: bulletins, invitations, records, photo square and family, estate evaluation, faces. */
public class CommunityJobsTest extends AppTest {
    /** An 8x8 PNG: the picture on the phone. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAFUlEQVR4nGNgkLOJqpi25RIGPbQkAE9qTsFD7BnHAAAAAElFTkSuQmCC");

    /** Registers, logs in and binds the first seeded apartment (community c101); returns its id. */
    private String enter(String phone) throws Exception {
        registerAndLogin(phone, "secret123");
        assertTrue(request(HouseAddEvent.createHosueAddEvent(5L, server.invitationCodes().get(0), 1)).response().isSuccess());
        return ResidentSession.getInstance().getHouseId();
    }

    /** The screen the community page's service menu opens for a service code. */
    private <T extends Activity> ActivityController<T> open(Class<T> type, String sn, String name) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.handleServiceAction(host, sn, name);
        return start(type, shadowOf(host).getNextStartedActivity());
    }

    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return build(type, intent);
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();

    private <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c;
    }

    /** The screens end as Android ends them, leaving the bus to the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already paused or stopped
            }
        }
    }

    private Intent started(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A tap once the screen is drawn (ButterKnife takes one tap per frame). */
    private static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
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

    private static String str(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String toast() {
        Object t = ShadowToast.getLatestToast();
        return t == null ? null : str(ShadowToast.getLatestToast().getView().findViewById(R.id.messageTextView));
    }

    private static <F extends Fragment> F page(FragmentActivity screen, Class<F> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    // ------------------------------------------------------------------ bulletins

    @Test
    public void bulletinsComeAPageAtATimeAndOpenInTheDetail() throws Exception {
        enter("13955500001");
        for (int i = 1; i <= 16; i++) BulletinRoutes.of(server).publish("c101", "停水通知" + i, "第" + i + "号通知", null);
        BulletinRoutes.of(server).publish("c102", "别的小区", "不显示", null);
        CommunityBulletinActivity screen = open(CommunityBulletinActivity.class, "1001", "小区公告").get();
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        idleUntil(() -> items(list).getCount() > 0);

        assertEquals(15, items(list).getCount());
        assertEquals("停水通知16", str(tapRow(list, 1).findViewById(R.id.bulletinTitleTextView)));
        BulletinDetialActivity detail = start(BulletinDetialActivity.class, started(screen)).get();
        assertEquals("第16号通知", str(detail.findViewById(R.id.bulletinDetailActTViewContent)));
    }

    // ------------------------------------------------------------------ visitor invitations

    /** Drags the picker of the open PickDialog by whole rows and confirms. */
    private static void pick(int rows) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        PickerView picker = (PickerView) dialog.findViewById(R.id.PickerView);
        float row = picker.getResources().getDimensionPixelSize(R.dimen.picker_view_max_text_size)
                + picker.getResources().getDimensionPixelSize(R.dimen.picker_view_line_spacing);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= rows + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i <= rows ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, 10, 500 - Math.min(i, rows) * row, 0));
        }
        click(dialog.findViewById(R.id.confirmTextView));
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
        InvitationWaveActivity screen = open(InvitationWaveActivity.class, "3001", "远程探访").get();
        View empty = screen.findViewById(R.id.emptyView);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);

        // the empty list's button opens the create screen: 3 visits within 5 hours
        TextView retry = (TextView) screen.findViewById(R.id.tryTextView);
        assertEquals(screen.getString(R.string.general_try), str(retry));
        click(retry);
        Intent createIntent = started(screen);
        InvitationCreateActivity create = start(InvitationCreateActivity.class, createIntent).get();
        click(create.findViewById(R.id.invitationCountLayout));
        pick(2);
        click(create.findViewById(R.id.invitationTimeLayout));
        pick(4);
        assertEquals("3 次", str(create.findViewById(R.id.countTextView)));
        assertEquals("5 小时", str(create.findViewById(R.id.timeTextView)));
        click(create.findViewById(R.id.createBtn));
        assertTrue(create.isFinishing());
        shadowOf(screen).receiveResult(createIntent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());

        // made on the server, listed, its detail opened
        idleUntil(() -> waveDialog(screen) != null);
        InvitationRoutes waves = InvitationRoutes.of(server);
        String waveId = waves.waveIds(phone).get(0);
        assertEquals(5, (waves.expiredTime(waveId) - System.currentTimeMillis() / 1000 + 60) / 3600);
        GridView grid = ((PullToRefreshGridView) screen.findViewById(R.id.refreshListView)).getRefreshableView();
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, empty.getVisibility());

        // its wave is played to the end
        TextView play = (TextView) waveDialog(screen).getContentView().findViewById(R.id.waveDetailPlayTextView);
        click(play);
        assertEquals(screen.getString(R.string.invitation_wave_playing), str(play));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(screen.getString(R.string.invitation_wave_play), str(play));
        click(waveDialog(screen).getContentView().findViewById(R.id.waveDetailCloseTextView));

        // the door takes it three times
        String code = waves.waveCode(waveId);
        assertTrue(waves.playAtDoor(code) && waves.playAtDoor(code) && waves.playAtDoor(code));
        assertFalse(waves.playAtDoor(code));

        // a long press deletes it once confirmed; the empty list is back
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(1, null, grid), 1, 1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rightTextView));
        idleUntil(() -> waves.waveIds(phone).isEmpty() && empty.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.addrMangerAct_del_success), toast());
    }

    // ------------------------------------------------------------------ records

    /** The chart page's WebView finishes loading its page; returns it. */
    private static WebView chartLoaded(Fragment top) {
        WebView web = (WebView) top.getView().findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return web;
    }

    private static void showList(Activity screen) {
        ((ViewPager) screen.findViewById(R.id.arriveActVVPager)).setCurrentItem(1);
    }

    @Test
    public void alarmsAreCountedByDayListedReadAndDealtWith() throws Exception {
        String house = enter("13955500003");
        String alarmId = AlarmRoutes.of(server).raiseAlarm(house, 2, "厨房");
        AlarmActivity screen = open(AlarmActivity.class, "2003", "报警记录").get();
        AlarmFirstPageFragment top = page(screen, AlarmFirstPageFragment.class);
        AlarmSecondPageFragment bottom = page(screen, AlarmSecondPageFragment.class);
        WebView web = chartLoaded(top);
        TextView unread = (TextView) top.getView().findViewById(R.id.security_base_count_unread_text);
        TextView count = (TextView) bottom.getView().findViewById(R.id.countTextView);
        String unreadFormat = screen.getString(R.string.security_count_base_bottom_count_prompt);
        // the month's alarms, all unread; the chart counts them by day and by kind
        idleUntil(() -> !str(count).equals("0") && str(unread).equals(String.format(unreadFormat, str(count))));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:showChart(["));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("['燃气泄漏',1]"));

        // the previous month, and back
        TextView title = (TextView) top.getView().findViewById(R.id.security_base_count_title);
        assertEquals(TimeUtils.format(System.currentTimeMillis()), str(title));
        click(top.getView().findViewById(R.id.security_base_count_prov));
        String previous = str(title);
        assertNotEquals(TimeUtils.format(System.currentTimeMillis()), previous);
        idleUntil(() -> shadowOf(web).getLastLoadedUrl().endsWith("[\"" + previous + "\"])"));
        click(top.getView().findViewById(R.id.security_base_count_next));
        assertEquals(TimeUtils.format(System.currentTimeMillis()), str(title));
        idleUntil(() -> shadowOf(web).getLastLoadedUrl().contains("['燃气泄漏',1]"));

        // the list page shown marks the month read
        showList(screen);
        idleUntil(() -> str(unread).equals(screen.getString(R.string.security_count_base_bottom_prompt)));

        // the alarm raised is dealt with from its dialog
        ListView list = (ListView) bottom.getView().findViewById(android.R.id.list);
        int position = 0;
        while (!(list.getAdapter().getItem(position) instanceof AlarmRecordBean)
                || !alarmId.equals(((AlarmRecordBean) list.getAdapter().getItem(position)).getId())) position++;
        tapRow(list, position);
        shadowOf(Looper.getMainLooper()).idle();
        click(bottom.getChildFragmentManager().findFragmentByTag("alarm").getView().findViewById(R.id.alarmDialogOkTextView));
        idleUntil(() -> AlarmRoutes.of(server).dealMethod(alarmId) == 1
                && screen.getString(R.string.record_alarm_deal_success).equals(toast()));
    }

    @Test
    public void arrivalsAndVisitsAreCountedListedAndRead() throws Exception {
        String house = enter("13955500004");
        long now = System.currentTimeMillis();
        RecordRoutes records = RecordRoutes.of(server);
        records.arrive(house, "张三", 4, now);
        records.arrive(house, "李四", 1, now - 1000);
        records.visit(house, 1, now, 30);
        records.visit(house, 3, now - 1000, 20);
        records.visit(house, 2, now - 2000, 10);

        recordsShownAndRead(open(ArrivedActivity.class, "2001", "到访记录").get(), ArrivedTopPageFragment.class, ArrivedBottomPageFragment.class, 2);
        recordsShownAndRead(open(VisiteActivity.class, "2002", "访客记录").get(), VisiteRecordFragment.class, ArriveRecordFragment.class, 3);
    }

    /** The month's records counted unread on the chart page and in the list head; read once the list shows. */
    private void recordsShownAndRead(FragmentActivity screen, Class<? extends Fragment> chart, Class<? extends Fragment> rows, int n) throws Exception {
        WebView web = chartLoaded(page(screen, chart));
        TextView unread = (TextView) page(screen, chart).getView().findViewById(R.id.security_base_count_unread_text);
        idleUntil(() -> str(unread).equals(String.format(screen.getString(R.string.security_count_base_bottom_count_prompt), n)));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("]," + n + ",["));
        assertEquals("" + n, str(page(screen, rows).getView().findViewById(R.id.countTextView)));
        showList(screen);
        idleUntil(() -> str(unread).equals(screen.getString(R.string.security_count_base_bottom_prompt)));
        ListAdapter list = items((ListView) page(screen, rows).getView().findViewById(android.R.id.list));
        idleUntil(() -> list.getCount() > n);
        assertEquals(n + 1, list.getCount());                           // one day: its header, then its records
    }

    // ------------------------------------------------------------------ photo square and family

    /** A picture taken with the phone's camera, where the album finds it. */
    private static void cameraPicture(String name) throws Exception {
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name);
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), PNG);
    }

    /** In the album screen the picker opened: picks a picture (and sends, or crops it) and hands the result back. */
    private void pickFromAlbum(Activity from, boolean crop) throws Exception {
        Intent pickIntent = started(from);
        SelectImgActivity album = start(SelectImgActivity.class, pickIntent).get();
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.selectImgActRView);
        idleUntil(() -> grid.getAdapter().getItemCount() > 1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        int first = 1; // after the camera cell
        while (((BaseQuickAdapter) grid.getAdapter()).getItem(first) == null) first++;
        grid.findViewHolderForAdapterPosition(first).itemView.performClick();
        if (crop) {
            Intent cropIntent = started(album);
            CropImageActivity cropper = build(CropImageActivity.class, cropIntent).get();
            View done = cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done);
            idleUntil(() -> { // taken once the picture shows
                done.performClick();
                return cropper.isSaving() || cropper.isFinishing();
            });
            idleUntil(cropper::isFinishing);
            shadowOf(album).receiveResult(cropIntent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        } else {
            click(album.findViewById(R.id.selectImgActTViewSend));
        }
        assertTrue(album.isFinishing());
        shadowOf(from).receiveResult(pickIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    /** In the post screen: a text and an album picture, sent. */
    private void post(PhotoSquareSubmitActivity submit, String text) throws Exception {
        ((EditText) submit.findViewById(R.id.inputEditText)).setText(text);
        GridView images = (GridView) submit.findViewById(R.id.gridview);
        images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
        pickFromAlbum(submit, false);
        assertEquals(2, images.getAdapter().getCount());
        click(submit.findViewById(R.id.selectImgActTViewSend));
        idleUntil(submit::isFinishing);
    }

    @Test
    public void aPhotoIsPostedLikedCommentedAndShown() throws Exception {
        enter("13955500006");
        cameraPicture("IMG_0001.png");
        PhotoSquareActivity square = open(PhotoSquareActivity.class, "6005", "照片广场").get();
        PhotoSquareFragment fragment = page(square, PhotoSquareFragment.class);
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);

        click(fragment.getView().findViewById(R.id.addImageView));
        post(start(PhotoSquareSubmitActivity.class, started(square)).get(), "小区的晚霞");
        PhotoSquareRoutes photos = PhotoSquareRoutes.of(server);
        idleUntil(() -> photos.stickerIds("c101").size() == 1);
        String id = photos.stickerIds("c101").get(0);
        String url = photos.photos(id).get(0);
        assertArrayEquals(PNG, server.file(url.substring(url.indexOf("/files/") + 7)));
        idleUntil(() -> items(list).getCount() == 1 && id.equals(((PhotoSquareBean) items(list).getItem(0)).getId()));

        // liked, then commented on; the comment is listed
        click(items(list).getView(0, null, list).findViewById(R.id.likeImageView));
        idleUntil(() -> photos.likes(id) == 1);
        click(items(list).getView(0, null, list).findViewById(R.id.iViewComment));
        Intent commentsIntent = started(square);
        CommunityCommentsActivity comments = start(CommunityCommentsActivity.class, commentsIntent).get();
        ((EditText) comments.findViewById(R.id.eTextContent)).setText("真漂亮");
        click(comments.findViewById(R.id.btnSubmit));
        idleUntil(() -> "1".equals(str(items(list).getView(0, null, list).findViewById(R.id.photoSquareCommentTextView))));
        ListView listed = (ListView) start(CommunityCommentsActivity.class, commentsIntent).get().findViewById(android.R.id.list);
        idleUntil(() -> items(listed).getCount() == 1);

        // the home page counts posts, pictures and likes
        click(fragment.getView().findViewById(R.id.topbarRightView));
        PhotoSquareHomePageActivity home = start(PhotoSquareHomePageActivity.class, started(square)).get();
        idleUntil(() -> "1".equals(str(home.findViewById(R.id.groupCount))) && "1".equals(str(home.findViewById(R.id.likeCount))));
        assertEquals("1", str(home.findViewById(R.id.photoCount)));

        // the picture opens full screen and is saved
        ViewGroup pictures = (ViewGroup) items(list).getView(0, null, list).findViewById(R.id.photoSquarePhotosLayout);
        click(((ViewGroup) pictures.getChildAt(0)).getChildAt(0));
        ImageShowActivity show = start(ImageShowActivity.class, started(square)).get();
        ViewPager pager = (ViewPager) show.findViewById(R.id.imageShowActVPager);
        idleUntil(() -> pager.getChildCount() == 1 && ((android.widget.ImageView) pager.getChildAt(0)).getDrawable() != null);
        click(show.findViewById(R.id.topbarRightView));
        assertTrue(await(com.cynonex.o2o.resident.event.resident.DownLoadEvent.class).isSuccess());
        File saved = new File(DownloadPaths.getDownloadDir() + FileNameUtils.getFileName(url));
        assertArrayEquals(PNG, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void thePhotoFamilyShowsTheOwnPostsAndPostsMore() throws Exception {
        enter("13955500007");
        cameraPicture("IMG_0002.png");
        PhotoFamilyActivity family = open(PhotoFamilyActivity.class, "2006", "家庭相册").get();
        idleUntil(() -> "0".equals(str(family.findViewById(R.id.groupCount))));
        click(family.findViewById(R.id.topbarRightView));
        post(start(PhotoSquareSubmitActivity.class, started(family)).get(), "全家福");
        idleUntil(() -> PhotoSquareRoutes.of(server).stickerIds("c101").size() == 1);

        PhotoFamilyActivity again = open(PhotoFamilyActivity.class, "2006", "家庭相册").get();
        GridView grid = ((PullToRefreshGridView) again.findViewById(R.id.photoSquareHomePageGridView)).getRefreshableView();
        idleUntil(() -> "1".equals(str(again.findViewById(R.id.photoCount))) && grid.getAdapter().getCount() == 1);
    }

    // ------------------------------------------------------------------ estate evaluation

    @Test
    public void theEstateAndItsStaffAreEvaluatedAndShownAsDone() throws Exception {
        String phone = "13955500005";
        enter(phone);
        ActivityController<EstateEvaluationActivity> controller = open(EstateEvaluationActivity.class, "3002", "社区评价");
        EstateEvaluationActivity screen = controller.get();
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        idleUntil(() -> items(list).getCount() == 4);
        assertEquals(screen.getString(R.string.estate_evaluation_go), str(tapRow(list, 1).findViewById(R.id.btnSubmit)));

        // the estate: four stars and a comment
        EstateEvaluationSendActivity send = start(EstateEvaluationSendActivity.class, started(screen)).get();
        ((RatingBar) send.findViewById(R.id.estateEvaluationActRBarStar)).setRating(4);
        ((EditText) send.findViewById(R.id.estateEvaluationActETextContent)).setText("保安很负责");
        click(send.findViewById(R.id.btnSubmit));
        idleUntil(send::isFinishing);
        String month = new SimpleDateFormat("yyyy/MM").format(new Date());
        assertEquals(4, EvaluationRoutes.of(server).estateMark(phone, "c101", month).get("star").getAsInt());
        controller.pause().resume();
        idleUntil(() -> str(items(list).getView(0, null, list).findViewById(R.id.btnSubmit)).equals(screen.getString(R.string.estate_evaluation_change)));
        assertEquals("保安很负责", str(items(list).getView(0, null, list).findViewById(R.id.estateEvaluationCommentTextView)));

        // a staff member: a thumb up
        String name = str(tapRow(list, 2).findViewById(R.id.employeeNameTextView));
        EstateEvaluationPersonnelSendActivity staff = start(EstateEvaluationPersonnelSendActivity.class, started(screen)).get();
        assertEquals(name, str(staff.findViewById(R.id.estateEvalActTviewName)));
        click(staff.findViewById(R.id.rBtnViewLick));
        ((EditText) staff.findViewById(R.id.estateEvaluationActETextContent)).setText("态度很好");
        click(staff.findViewById(R.id.btnSubmit));
        idleUntil(staff::isFinishing);
        idleUntil(() -> str(items(list).getView(1, null, list).findViewById(R.id.employeeThumbUpTextView))
                .equals(String.format(screen.getString(R.string.estate_evaluation_thumb_up), 1)));
    }

    // ------------------------------------------------------------------ faces

    @Test
    public void aFacePictureIsUploadedCreatedUpdatedAndShown() throws Exception {
        String phone = "13955500008";
        enter(phone);
        cameraPicture("IMG_0003.png");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FaceUnlockActivity screen = open(FaceUnlockActivity.class, "1009", "人脸识别").get();
        idleUntil(() -> screen.findViewById(R.id.face_unlock_no_img_container).getVisibility() == View.VISIBLE);

        // picked and cropped: uploaded, the face made on the server and shown
        click(screen.findViewById(R.id.face_unlock_open_album));
        pickFromAlbum(screen, true);
        FaceRoutes faces = FaceRoutes.of(server);
        idleUntil(() -> faces.faceUrls(phone).size() == 1 && "上传成功".equals(toast()));
        String first = faces.faceUrls(phone).get(0);
        assertNotNull(server.file(first.substring(first.indexOf("/files/") + 7)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.face_unlock_has_img_container).getVisibility());

        // another one replaces it
        click(screen.findViewById(R.id.face_unlock_open_album));
        pickFromAlbum(screen, true);
        idleUntil(() -> !first.equals(faces.faceUrls(phone).get(0)) && "更新成功".equals(toast()));

        // shown when the screen opens again
        FaceUnlockActivity again = open(FaceUnlockActivity.class, "1009", "人脸识别").get();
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
        // nothing in the app opens this screen: started as the manifest allows
        FaceAddActivity screen = build(FaceAddActivity.class, null).get();
        click(screen.findViewById(R.id.discover_face_play_btn));
        idleUntil(() -> !played.isEmpty());
        File wave = new File(ResidentSession.getInstance().getFaceWave().getFilePath());
        assertEquals(DataSource.toDataSource(wave.getPath()), played.get(0));
        assertEquals("RIFF", new String(Files.readAllBytes(wave.toPath()), 0, 4, "US-ASCII"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowToast.getLatestToast()); // no play error
    }
}
