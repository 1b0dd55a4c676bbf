/*
 * Robolectric tests that drive the community screens end to end against a stub server. Each test
 * registers a resident and binds an apartment with enter, then seeds server data through the route
 * helpers. It opens a screen the way the service menu does, follows each started activity with
 * next, and passes finished screens' results back with handBack. Every controller made by build is
 * kept in screens and torn down after the test. Checks poll with idleUntil until the UI, the local
 * store or the stub server reaches the expected state.
 */
package com.fenvinex.ezhan.resident;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.*;
import android.support.v4.app.*;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynonex.o2o.resident.event.resident.*;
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
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase;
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
import java.util.*;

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
        // The fixed password is the same in every test; only the phone differs, so each test gets
        // its own account on the shared stub server.
        registerAndLogin(phone, "secret123");
        // The bind must succeed before the house id is read, so the id returned below belongs to
        // the apartment just bound and not to an earlier session.
        assertTrue(request(HouseAddEvent.createHosueAddEvent(5L, server.invitationCodes().get(0), 1)).response().isSuccess());
        return ResidentSession.getInstance().getHouseId();
    }

    /** The screen the community page's service menu opens for a service code. */
    private <T extends Activity> T open(Class<T> type, String sn, String name) throws Exception {
        // A bare Activity, set up, is the context handleServiceAction launches from; it is not
        // added to screens, so the launched screen is found through the application's
        // started-activity queue by next instead.
        IntentUtils.handleServiceAction(Robolectric.buildActivity(Activity.class).setup().get(), sn, name);
        return next(type);
    }

    /**
     * Each controller made by build goes here in build order, so index 0 is the first screen a
     * test built (the estate test relies on that). closeScreens takes every entry through pause,
     * stop and destroy.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** The screen the app started next, shown. */
    private <T extends Activity> T next(Class<T> type) throws Exception {
        // A one-element array lets the polling lambda hand the intent out, because a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so consecutive calls to next see
        // consecutive launches; idleUntil keeps running the looper until a launch appears.
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Fails at once if the app started some other screen than the one the test expects next.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return build(type, next[0]);
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so views and fragments can be
        // looked up as soon as this returns.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** The screens end as Android ends them, leaving the bus to the next test. */
    @After
    public void closeScreens() {
        // Screens are ended in the order they were built; any screen left alive would still react
        // to posted work and events after its test is over.
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
    }

    /** The finished screen's result, handed back to the one that started it. */
    private static void handBack(Activity from, Activity done) {
        // The finished screen must already have called finish, or its result code and data are not
        // final.
        assertTrue(done.isFinishing());
        // Replays the original request intent together with the result code and data into from's
        // onActivityResult, as Android does when done closes.
        shadowOf(from).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** A tap once the screen is drawn (ButterKnife takes one tap per frame). */
    private static ListAdapter items(ListView list) {
        // A ListView with header rows wraps its adapter in HeaderViewListAdapter. Unwrapping gives
        // the data adapter, so counts and indexes leave headers out: one header and 15 bulletins
        // give 16 rows in list.getAdapter() but 15 here.
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** A tap on the list row at this list position (header rows included). */
    private static View tapRow(ListView list, int position) {
        // Uses the list's own adapter, so position counts header rows. With one header, position 1
        // is data item 0, which is why the tests tap position 1 to reach the first item.
        View row = list.getAdapter().getView(position, null, list);
        // performItemClick calls the list's OnItemClickListener directly with this freshly built
        // row, so no layout pass is needed; the row is returned so the caller can read what it
        // showed.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        return row;
    }

    private static View row(ListView list, int i) {
        // Indexes the unwrapped adapter, so i skips headers. A new unattached row is built on
        // every call, so each call reflects the adapter's data at that moment.
        return items(list).getView(i, null, list);
    }

    private static String str(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The screen's fragment of this type, or null. */
    private static <F extends Fragment> F page(FragmentActivity screen, Class<F> type) {
        // Only fragments added to the activity's support manager are searched. The first match in
        // the manager's order wins, so if two fragments share a type, only the earlier one is
        // returned.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * Sixteen bulletins are published, one more than a page holds, so only the first page is
     * listed. The newest bulletin opens in the detail screen. A refresh that returns only that
     * bulletin then leaves one in the local store.
     */
    @Test
    public void bulletinsComeAPageAtATimeAndOpenInTheDetail() throws Exception {
        // The house id is kept because the local bulletin store is queried by house at the end.
        String houseId = enter("13955500001");
        // Published one at a time, numbered 1 to 16; the list shows the highest number first, as
        // the row check below expects.
        for (int i = 1; i <= 16; i++) BulletinRoutes.of(server).publish("c101", "停水通知" + i, "第" + i + "号通知", null);
        CommunityBulletinActivity bulletins = open(CommunityBulletinActivity.class, "1001", "小区公告");
        ListView list = (ListView) bulletins.findViewById(android.R.id.list);
        // The first page arrives asynchronously; counting before this wait would see zero.
        idleUntil(() -> items(list).getCount() > 0);

        // The first page holds 15 items, so bulletin 1 stays on the server's second page.
        assertEquals(15, items(list).getCount());
        // Position 1 is the first data row after the header, so it shows the newest bulletin,
        // number 16.
        assertEquals("停水通知16", str(tapRow(list, 1).findViewById(R.id.bulletinTitleTextView)));
        // The tap starts the detail screen, which shows the content of the tapped bulletin and not
        // its title.
        assertEquals("第16号通知", str(next(BulletinDetialActivity.class).findViewById(R.id.bulletinDetailActTViewContent)));

        // all but the newest removed on the server: the refreshed first page leaves only it stored
        BulletinBean newest = (BulletinBean) items(list).getItem(0);
        // Replaces the list route with one page holding only the newest bulletin, with count 1 and
        // lastPage true, so a refresh cannot load any more.
        server.route("GET", "bulletin/message/getList", r -> Map.of("list", List.of(Map.of("id", newest.getId(),
                "title", newest.getTitle(), "content", newest.getContent(), "time", newest.getTime())), "count", 1,
                "page", Map.of("pageNo", 0, "pageSize", 15, "lastPage", true)));
        // Refresh reloads page one from the route set just above.
        bulletins.onPullRefresh();
        idleUntil(() -> items(list).getCount() == 1);
        // The stored bulletins for the house drop from 15 to 1, so the refreshed first page
        // replaces what was stored instead of merging into it.
        assertEquals(1, BulletinStore.queryAllBulletins(houseId).size());
    }

    /** Picks this value in the open PickDialog and confirms. */
    private static void pick(String value) {
        // Runs the looper so the PickDialog opened by the caller's preceding click is showing
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is taken to be the one the click opened; another dialog shown in
        // between would be found here instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((PickerView) dialog.findViewById(R.id.PickerView)).setDefault(value);
        // Confirming hands the picker's value back to the field that opened it.
        click(dialog.findViewById(R.id.confirmTextView));
    }

    /**
     * An account with no invitations sees the empty view. The test creates one invitation through
     * the create screen and plays its recording from the detail dialog. A long press then deletes
     * it, after which both the server and the screen are empty again.
     */
    @Test
    public void anInvitationIsCreatedPlayedAndDeleted() throws Exception {
        String phone = "13955500002";
        enter(phone);
        // Every media source reports an 800 ms length and no preparation delay, so a playback
        // finishes inside the one second idled below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0));
        InvitationWaveActivity screen = open(InvitationWaveActivity.class, "3001", "远程探访");
        View empty = screen.findViewById(R.id.emptyView);
        // The empty view appears only after the first load has answered, so the create button
        // below is pressed on a settled screen.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);

        // the empty list's button opens the create screen: 3 visits within 5 hours
        click(screen.findViewById(R.id.tryTextView));
        // The empty view's try button opens the create screen directly.
        InvitationCreateActivity create = next(InvitationCreateActivity.class);
        // Opens the count picker; the time picker follows. Each opens a PickDialog that pick
        // answers.
        click(create.findViewById(R.id.invitationCountLayout));
        pick("3");
        click(create.findViewById(R.id.invitationTimeLayout));
        pick("5");
        // The count label shows the picked value followed by its unit.
        assertEquals("3 次", str(create.findViewById(R.id.countTextView)));
        click(create.findViewById(R.id.createBtn));
        // Creating finishes the create screen; handing its result to the list screen is what makes
        // that screen fetch the new invitation and show its detail dialog.
        handBack(screen, create);

        // made on the server, listed, its detail opened and its wave played to the end
        idleUntil(() -> page(screen, WaveDetailDialog.class) != null);
        InvitationRoutes waves = InvitationRoutes.of(server);
        // Expiry is stored in seconds. The extra 60 absorbs the seconds spent since creation
        // before the hours are truncated: an expiry 17999 s ahead gives (17999 + 60) / 3600 = 5,
        // where without it 17999 / 3600 = 4.
        assertEquals(5, (waves.expiredTime(waves.waveIds(phone).get(0)) - System.currentTimeMillis() / 1000 + 60) / 3600);
        GridView grid = ((PullToRefreshGridView) screen.findViewById(R.id.refreshListView)).getRefreshableView();
        // Two grid entries once the invitation exists; the long press below works on position 1.
        assertEquals(2, grid.getAdapter().getCount());
        View dialog = page(screen, WaveDetailDialog.class).getContentView();
        TextView play = (TextView) dialog.findViewById(R.id.waveDetailPlayTextView);
        // Play changes the label to its playing text at once, before any looper time passes.
        click(play);
        assertEquals(screen.getString(R.string.invitation_wave_playing), str(play));
        // One second exceeds the 800 ms reported length, so completion fires and the label goes
        // back to the play text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(screen.getString(R.string.invitation_wave_play), str(play));
        click(dialog.findViewById(R.id.waveDetailCloseTextView));

        // a long press deletes it once confirmed; the empty list is back
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(1, null, grid), 1, 1));
        // The right button of that dialog confirms deletion.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rightTextView));
        // Both conditions must hold at the same time, so this waits for the server deletion and
        // the refreshed empty screen together.
        idleUntil(() -> waves.waveIds(phone).isEmpty() && empty.getVisibility() == View.VISIBLE);
    }

    /** The chart page's WebView finishes loading its page; returns it. */
    private static WebView chartLoaded(Fragment top) {
        WebView web = (WebView) top.getView().findViewById(R.id.webview);
        // Robolectric's WebView does not load pages, so onPageFinished is called by hand with the
        // last loaded URL, and the fragment's client reacts as if the chart page had finished.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return web;
    }

    /**
     * Page 1 of the pager is the list page; moving to it is what marks the month's records as read
     * in the tests that call this.
     */
    private static void showList(Activity screen) {
        ((ViewPager) screen.findViewById(R.id.arriveActVVPager)).setCurrentItem(1);
    }

    /**
     * One alarm is raised on the bound house. The chart page shows the month's alarms unread and
     * the chart counts the alarm under its kind. Showing the list marks them read, and the alarm
     * is dealt with from its dialog, which the server records.
     */
    @Test
    public void alarmsAreCountedByDayListedReadAndDealtWith() throws Exception {
        // The returned id finds the alarm's row in the list later.
        String alarmId = AlarmRoutes.of(server).raiseAlarm(enter("13955500003"), 4, "厨房");
        AlarmActivity screen = open(AlarmActivity.class, "2003", "报警记录");
        // Both pager fragments already exist after setup, so the chart and list views can be read
        // before any page change.
        Fragment top = page(screen, AlarmTopPageFragment.class), bottom = page(screen, AlarmBottomPageFragment.class);
        // The chart's page has to finish before it draws data; the waits below depend on it.
        WebView web = chartLoaded(top);
        TextView unread = (TextView) top.getView().findViewById(R.id.security_base_count_unread_text);
        TextView count = (TextView) bottom.getView().findViewById(R.id.countTextView);
        // the month's alarms, all unread; the chart counts them by day and by kind
        idleUntil(() -> !str(count).equals("0") && str(unread).equals(screen.getString(R.string.security_count_base_bottom_count_prompt, str(count))));
        // Chart data travels in the URL, so the alarm's kind appears there with a count of 1.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("['燃气泄漏',1]"));

        // the list page shown marks the month read; the alarm raised is dealt with from its dialog
        showList(screen);
        // Showing the list turns the unread head into the all-read prompt.
        idleUntil(() -> str(unread).equals(screen.getString(R.string.security_count_base_bottom_prompt)));
        ListView list = (ListView) bottom.getView().findViewById(android.R.id.list);
        // Indexes are list-adapter positions, headers included, which is what tapRow expects. The
        // scan steps past entries that are not AlarmRecordBean, such as day headers, and past
        // other alarms.
        int position = 0;
        while (!(list.getAdapter().getItem(position) instanceof AlarmRecordBean)
                || !alarmId.equals(((AlarmRecordBean) list.getAdapter().getItem(position)).getId())) position++;
        tapRow(list, position);
        // Lets the alarm dialog fragment commit, so it can be found by its tag in the bottom
        // fragment's child manager.
        shadowOf(Looper.getMainLooper()).idle();
        // OK on the alarm dialog sends the deal request.
        click(bottom.getChildFragmentManager().findFragmentByTag("alarm").getView().findViewById(R.id.alarmDialogOkTextView));
        // Passes only once the server shows deal method 1 and the success toast has appeared.
        idleUntil(() -> AlarmRoutes.of(server).dealMethod(alarmId) == 1
                && screen.getString(R.string.record_alarm_deal_success).equals(toast()));
    }

    /**
     * Both record screens share one check: the arrival screen with 2 records and the visit screen
     * with 3.
     */
    @Test
    public void arrivalsAndVisitsAreCountedListedAndRead() throws Exception {
        String house = enter("13955500004");
        long now = System.currentTimeMillis();
        RecordRoutes records = RecordRoutes.of(server);
        // Timestamps at most two seconds apart, so the list check in recordsShownAndRead expects
        // all of them under a single day header.
        records.arrive(house, "张三", 4, now);
        records.arrive(house, "李四", 1, now - 1000);
        records.visit(house, 1, now, 30);
        records.visit(house, 3, now - 1000, 20);
        records.visit(house, 2, now - 2000, 10);

        // Each screen opens by its own service code and is checked with its own pair of chart and
        // list fragments.
        recordsShownAndRead(open(ArrivedActivity.class, "2001", "到访记录"), ArrivedTopPageFragment.class, ArrivedBottomPageFragment.class, 2);
        recordsShownAndRead(open(VisiteActivity.class, "2002", "访客记录"), VisitTopPageFragment.class, VisitBottomPageFragment.class, 3);
    }

    /** The month's records counted unread on the chart page and in the list head; read once the list shows. */
    private void recordsShownAndRead(FragmentActivity screen, Class<? extends Fragment> chart, Class<? extends Fragment> rows, int n) throws Exception {
        // The chart page must finish before its counts appear.
        WebView web = chartLoaded(page(screen, chart));
        TextView unread = (TextView) page(screen, chart).getView().findViewById(R.id.security_base_count_unread_text);
        // The unread prompt is formatted with n, the number of records seeded.
        idleUntil(() -> str(unread).equals(screen.getString(R.string.security_count_base_bottom_count_prompt, n)));
        // The chart URL holds n as a count between two arrays: with 2 arrivals it must contain
        // "],2,[".
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("]," + n + ",["));
        // The list head's count matches before the list is shown.
        assertEquals("" + n, str(page(screen, rows).getView().findViewById(R.id.countTextView)));
        showList(screen);
        // Showing the list marks the records read, so the prompt changes.
        idleUntil(() -> str(unread).equals(screen.getString(R.string.security_count_base_bottom_prompt)));
        ListAdapter list = items((ListView) page(screen, rows).getView().findViewById(android.R.id.list));
        // More than n entries, because the list adds a header row for the day.
        idleUntil(() -> list.getCount() > n);
        assertEquals(n + 1, list.getCount());                           // one day: its header, then its records
    }

    /** A picture taken with the phone's camera, where the album finds it. */
    private static void cameraPicture(String name) throws Exception {
        // DCIM/Camera under Robolectric's external storage, where the album screen scans for
        // pictures.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name);
        // mkdirs returns false when the folder already exists, which is fine here.
        picture.getParentFile().mkdirs();
        // The same PNG bytes are written every time, so a downloaded copy can be compared with
        // PNG.
        Files.write(picture.toPath(), PNG);
    }

    /** In the album screen the picker opened: picks a picture (and sends, or crops it) and hands the result back. */
    private void pickFromAlbum(Activity from, boolean crop) throws Exception {
        SelectImgActivity album = next(SelectImgActivity.class);
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.selectImgActRView);
        // More than one item means at least one picture besides the camera cell at position 0.
        idleUntil(() -> grid.getAdapter().getItemCount() > 1);
        // A RecyclerView makes view holders only during layout; measuring and laying out at
        // 1080x1920 gives findViewHolderForAdapterPosition a holder to return.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        int first = 1; // after the camera cell
        while (((BaseQuickAdapter) grid.getAdapter()).getItem(first) == null) first++;
        // In crop mode the test expects this click to start the cropper; otherwise it selects the
        // picture for sending.
        grid.findViewHolderForAdapterPosition(first).itemView.performClick();
        if (crop) {
            CropImageActivity cropper = next(CropImageActivity.class);
            View done = cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done);
            // Done is pressed on every poll until the cropper finishes, because it only finishes
            // once the picture has loaded.
            idleUntil(() -> { // taken once the picture shows
                done.performClick();
                return cropper.isFinishing();
            });
            // The crop result goes to the album, which then finishes carrying the picture.
            handBack(album, cropper);
        } else {
            click(album.findViewById(R.id.selectImgActTViewSend));
        }
        // Runs in both branches, so the caller always receives the album's result.
        handBack(from, album);
    }

    /** In the post screen: a text and an album picture, sent. */
    private void post(PhotoSquareSubmitActivity submit, String text) throws Exception {
        ((EditText) submit.findViewById(R.id.inputEditText)).setText(text);
        // Cell 0 of the image grid is tapped to open the album, as pickFromAlbum then expects.
        GridView images = (GridView) submit.findViewById(R.id.gridview);
        images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
        pickFromAlbum(submit, false);
        click(submit.findViewById(R.id.selectImgActTViewSend));
        // The post screen finishing is all this waits for; the upload can still be running
        // afterwards, which the photo test's second post relies on.
        idleUntil(submit::isFinishing);
    }

    /**
     * The first post reaches the server and is listed. A second post is refused at the upload
     * token step and stays in the list, which moves the first post to row 1, where it is liked and
     * commented. Finally its picture opens full screen, is saved, and the saved file is compared
     * byte for byte.
     */
    @Test
    public void aPhotoIsPostedLikedCommentedAndShown() throws Exception {
        enter("13955500006");
        cameraPicture("IMG_0001.png");
        PhotoSquareActivity square = open(PhotoSquareActivity.class, "6005", "照片广场");
        // The controls and the list belong to the PhotoSquareFragment, not to the activity's own
        // layout.
        View fragment = page(square, PhotoSquareFragment.class).getView();
        ListView list = (ListView) fragment.findViewById(android.R.id.list);
        click(fragment.findViewById(R.id.addImageView));
        post(next(PhotoSquareSubmitActivity.class), "小区的晚霞");
        PhotoSquareRoutes photos = PhotoSquareRoutes.of(server);
        // Exactly one sticker stored for the community shows that the first post's upload
        // finished.
        idleUntil(() -> photos.stickerIds("c101").size() == 1);
        String id = photos.stickerIds("c101").get(0);
        // The only listed item must be that same sticker.
        idleUntil(() -> items(list).getCount() == 1 && id.equals(((PhotoSquareBean) items(list).getItem(0)).getId()));

        // a second post stays uploading on top (its upload is refused); the first is liked beneath it
        server.route("GET", "upload/token", r -> { throw new StubServer.Fail("WS_SYS_5", "no upload now"); });
        // With the upload token route failing, the second post cannot finish uploading and stays
        // in the list.
        click(fragment.findViewById(R.id.addImageView));
        post(next(PhotoSquareSubmitActivity.class), "还在上传");
        // Two rows: the post still uploading is on top and the posted one is at index 1, so the
        // rows below all use index 1.
        idleUntil(() -> items(list).getCount() == 2);
        click(row(list, 1).findViewById(R.id.likeImageView));
        // The like counts on the server and on the row's counter.
        idleUntil(() -> photos.likes(id) == 1 && "1".equals(str(row(list, 1).findViewById(R.id.photoSquareLikeTextView))));

        // commented on; the comment is listed
        click(row(list, 1).findViewById(R.id.iViewComment));
        // The comment icon opens the comments screen for that post.
        CommunityCommentsActivity comments = next(CommunityCommentsActivity.class);
        ((EditText) comments.findViewById(R.id.eTextContent)).setText("真漂亮");
        click(comments.findViewById(R.id.btnSubmit));
        // The row's comment counter shows 1 once the comment has been accepted.
        idleUntil(() -> "1".equals(str(row(list, 1).findViewById(R.id.photoSquareCommentTextView))));
        // A second comments screen built from the same intent loads its list anew, so the comment
        // it shows came back from the server.
        ListView listed = (ListView) build(CommunityCommentsActivity.class, comments.getIntent()).findViewById(android.R.id.list);
        idleUntil(() -> items(listed).getCount() == 1);

        // the picture opens full screen and is saved
        ViewGroup pictures = (ViewGroup) row(list, 1).findViewById(R.id.photoSquarePhotosLayout);
        // The first child of the first picture group is the first picture; tapping it opens the
        // viewer.
        click(((ViewGroup) pictures.getChildAt(0)).getChildAt(0));
        ImageShowActivity show = next(ImageShowActivity.class);
        // The viewer's top-bar right button downloads the picture.
        click(show.findViewById(R.id.topbarRightView));
        assertTrue(await(DownLoadEvent.class).isSuccess());
        // The path is joined by plain concatenation, so getDownloadDir's string has to end with a
        // separator for the file to land inside that folder.
        File saved = new File(DownloadPaths.getDownloadDir() + FileNameUtils.getFileName(photos.photos(id).get(0)));
        // The saved bytes equal the PNG written to the camera folder, so nothing changed on the
        // way up or down.
        assertArrayEquals(PNG, Files.readAllBytes(saved.toPath()));
    }

    /**
     * A post made from the family album is shown on reopening and survives a pull to refresh; with
     * only one page, pull-up loading stays off. When the own posts cannot be fetched, a post made
     * meanwhile still shows on its own.
     */
    @Test
    public void thePhotoFamilyShowsTheOwnPostsAndPostsMore() throws Exception {
        enter("13955500007");
        cameraPicture("IMG_0002.png");
        // The top-bar right button of the family screen opens the post screen.
        click(open(PhotoFamilyActivity.class, "2006", "家庭相册").findViewById(R.id.topbarRightView));
        post(next(PhotoSquareSubmitActivity.class), "全家福");
        // One sticker on the server shows the post went through before the screen is reopened.
        idleUntil(() -> PhotoSquareRoutes.of(server).stickerIds("c101").size() == 1);

        PhotoFamilyActivity again = open(PhotoFamilyActivity.class, "2006", "家庭相册");
        PullToRefreshGridView pulled = (PullToRefreshGridView) again.findViewById(R.id.photoSquareHomePageGridView);
        GridView grid = pulled.getRefreshableView();
        // Both the counter and the grid show the single post.
        idleUntil(() -> "1".equals(str(again.findViewById(R.id.photoCount))) && grid.getAdapter().getCount() == 1);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pulled.getMode()); // the only page: nothing to pull up
        // Clears the recorded events, so await below waits for the refresh's list event and not
        // the one from opening.
        received.clear();
        again.onPullDownToRefresh(pulled);
        await(PhotoSquareHomePageListEvent.class);
        // The refresh does not duplicate the post.
        assertEquals(1, grid.getAdapter().getCount());

        // the own posts can't be had; a post made meanwhile shows alone
        server.route("GET", "community/sticker/getMyList", r -> { throw new StubServer.Fail("WS_SYS_1", "down"); });
        PhotoFamilyActivity down = open(PhotoFamilyActivity.class, "2006", "家庭相册");
        // Awaiting the failed list event makes sure the failure is handled before the new post is
        // made.
        await(PhotoSquareHomePageListEvent.class);
        click(down.findViewById(R.id.topbarRightView));
        post(next(PhotoSquareSubmitActivity.class), "晚饭");
        GridView shown = ((PullToRefreshGridView) down.findViewById(R.id.photoSquareHomePageGridView)).getRefreshableView();
        // The grid shows only the newly made post.
        idleUntil(() -> shown.getAdapter().getCount() == 1);
    }

    /**
     * The estate gets four stars and a comment, and on resume its row offers a change and shows
     * the comment. A staff member's thumb up raises that row's count. A change the server answers
     * with an error shows the failure toast and keeps the form open.
     */
    @Test
    public void theEstateAndItsStaffAreEvaluatedAndShownAsDone() throws Exception {
        String phone = "13955500005";
        enter(phone);
        EstateEvaluationActivity screen = open(EstateEvaluationActivity.class, "3002", "社区评价");
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        // Four list items once the evaluation list has loaded.
        idleUntil(() -> items(list).getCount() == 4);

        // the estate: four stars and a comment
        tapRow(list, 1);
        // Position 1, the first data row after the header, is the estate.
        EstateEvaluationSendActivity send = next(EstateEvaluationSendActivity.class);
        ((RatingBar) send.findViewById(R.id.estateEvaluationActRBarStar)).setRating(4);
        ((EditText) send.findViewById(R.id.estateEvaluationActETextContent)).setText("保安很负责");
        click(send.findViewById(R.id.btnSubmit));
        idleUntil(send::isFinishing);
        // The server keys the estate mark by month in yyyy/MM form, built from the current date.
        String month = new SimpleDateFormat("yyyy/MM").format(new Date());
        assertEquals(4, EvaluationRoutes.of(server).estateMark(phone, "c101", month).get("star").getAsInt());
        // screens.get(0) is this evaluation screen, the first built in this test; pause and resume
        // make it reload, which the next wait expects.
        screens.get(0).pause().resume();
        // The estate row's button now reads as a change instead of a first evaluation.
        idleUntil(() -> str(row(list, 0).findViewById(R.id.btnSubmit)).equals(screen.getString(R.string.estate_evaluation_change)));
        assertEquals("保安很负责", str(row(list, 0).findViewById(R.id.estateEvaluationCommentTextView)));

        // a staff member: a thumb up
        tapRow(list, 2);
        // Position 2 is the data item at index 1, a staff member.
        EstateEvaluationPersonnelSendActivity staff = next(EstateEvaluationPersonnelSendActivity.class);
        // The thumb-up radio button.
        click(staff.findViewById(R.id.rBtnViewLick));
        ((EditText) staff.findViewById(R.id.estateEvaluationActETextContent)).setText("态度很好");
        click(staff.findViewById(R.id.btnSubmit));
        // Row 1 shows one thumb up, formatted by the screen's string.
        idleUntil(() -> str(row(list, 1).findViewById(R.id.employeeThumbUpTextView))
                .equals(screen.getString(R.string.estate_evaluation_thumb_up, 1)));

        // a change the server can't take: the failure shows, not the success, and the screen stays
        server.route("POST", "estate/assessment/updateEstate", r -> new StubServer.Raw(500, "text/plain", new byte[0]));
        tapRow(list, 1);
        EstateEvaluationSendActivity change = next(EstateEvaluationSendActivity.class);
        // Submitting with the form as it opened; the failure comes from the server's answer.
        click(change.findViewById(R.id.btnSubmit));
        idleUntil(() -> change.getString(R.string.estate_evaluation_error).equals(toast()));
        // A failed change leaves the form open so it can be sent again.
        assertFalse(change.isFinishing());
    }

    /**
     * Each picture is picked from the album and cropped. The first is uploaded, created as a face
     * and shown, and the second replaces it on the server. Opening the screen again shows the
     * face.
     */
    @Test
    public void aFacePictureIsUploadedCreatedUpdatedAndShown() throws Exception {
        String phone = "13955500008";
        enter(phone);
        cameraPicture("IMG_0003.png");
        // Granted in advance, so the screen goes straight on without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FaceUnlockActivity screen = open(FaceUnlockActivity.class, "1009", "人脸识别");
        // With no face on the server yet, the screen shows its no-picture view.
        idleUntil(() -> screen.findViewById(R.id.face_unlock_no_img_container).getVisibility() == View.VISIBLE);

        // picked and cropped: uploaded, the face made on the server and shown; another one replaces it
        click(screen.findViewById(R.id.face_unlock_open_album));
        // crop is true, so the picture passes through CropImageActivity.
        pickFromAlbum(screen, true);
        FaceRoutes faces = FaceRoutes.of(server);
        // The first face creates a record, hence the upload success toast.
        idleUntil(() -> faces.faceUrls(phone).size() == 1 && "上传成功".equals(toast()));
        // The URL is kept so the replacement can be recognized by a different URL at index 0.
        String first = faces.faceUrls(phone).get(0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.face_unlock_has_img_container).getVisibility());
        click(screen.findViewById(R.id.face_unlock_open_album));
        pickFromAlbum(screen, true);
        // A second face updates the existing record, hence the update toast.
        idleUntil(() -> !first.equals(faces.faceUrls(phone).get(0)) && "更新成功".equals(toast()));

        // shown when the screen opens again
        FaceUnlockActivity again = open(FaceUnlockActivity.class, "1009", "人脸识别");
        // A fresh screen fetches the face and shows its picture view.
        idleUntil(() -> again.findViewById(R.id.face_unlock_has_img_container).getVisibility() == View.VISIBLE);
    }

    /**
     * The face add screen's play button fetches the face recording and plays it from a local file,
     * which must begin with RIFF and play without an error toast.
     */
    @Test
    public void theFaceWaveIsFetchedAndPlayed() throws Exception {
        enter("13955500009");
        // Records each source handed to the media player, to check what was played.
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(800, 0);
        });
        // nothing in the app opens this screen: started as the manifest allows
        click(build(FaceAddActivity.class, null).findViewById(R.id.discover_face_play_btn));
        // The source list fills once the recording has been fetched and playback has started.
        idleUntil(() -> !played.isEmpty());
        // The session records where the recording was saved.
        File wave = new File(ResidentSession.getInstance().getFaceWave().getFilePath());
        // The player received exactly that file.
        assertEquals(DataSource.toDataSource(wave.getPath()), played.get(0));
        // RIFF is the first four bytes of a WAV container, so the saved file is a wave file.
        assertEquals("RIFF", new String(Files.readAllBytes(wave.toPath()), 0, 4, "US-ASCII"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second past the 800 ms reported length, no toast means playback raised no error.
        assertNull(ShadowToast.getLatestToast()); // no play error
    }
}
