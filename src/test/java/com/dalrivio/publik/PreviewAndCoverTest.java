/*
 * Exercises the preview and cover screens under Robolectric. Each test copies bundled media with
 * EditorMedia, starts a screen the way its callers do, builds it from the captured intent, and
 * checks what it shows or returns. Preview tests read the seek bar maximum, 2000 for the 2 s clip,
 * and the playing state. Cover tests choose a video frame, an album photo or no cover, and read
 * back the MediaCoverInfo result. Storage permissions are granted before each test unless a test
 * denies them.
 */
package com.dalrivio.publik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.widget.SeekBar;

import org.robolectric.RuntimeEnvironment;

import com.alvaza.BehindLicence;
import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;
import com.dalrivio.publik.model.MediaCoverInfo;
import com.dalrivio.publik.picture.EditPictureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreviewAndCoverTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BehindLicence.start(app);
        // Granted up front so the screens do not wait on a permission request; the denial test
        // reverses this.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        BehindLicence.stop();
    }

    @Test
    public void previewPlaysAVideoAndAnMp3WithTheSeekBar() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // gotoPlay only starts the activity from host. getNextStartedActivity returns the intent
        // it built, and the preview is built from that intent.
        VideoPreviewActivity.gotoPlay(host, EditorMedia.copy(app, "clip.mp4"));
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        SeekBar bar = preview.findViewById(R.id.sbEditor);
        // The maximum is the length in milliseconds.
        assertEquals(2000, bar.getMax());
        assertTrue(preview.mVirtualVideoView.isPlaying());
        // Tapping the video view pauses playback.
        preview.findViewById(R.id.vvPriview).performClick();
        assertFalse(preview.mVirtualVideoView.isPlaying());

        // the device's retriever reads the mp3's length (Robolectric's own has none)
        String mp3 = EditorMedia.copy(app, "tone.mp3");
        // Registered for this exact path before the preview opens, so the retriever reports 1000
        // ms for it.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(mp3),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        VideoPreviewActivity.gotoPlay(host, mp3);
        VideoPreviewActivity music = Robolectric.buildActivity(VideoPreviewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(music.isFinishing());
        // The maximum may differ from the reported 1000 by up to 50.
        assertEquals(1000, ((SeekBar) music.findViewById(R.id.sbEditor)).getMax(), 50);
    }

    @Test
    public void aVideoSharedAsAContentLinkPlays() throws Exception {
        // A content URI with no file behind it. The resolver hands out a stream opened on the
        // copied clip, so the preview has to read through the resolver.
        android.net.Uri link = android.net.Uri.parse("content://media.example/video/7");
        shadowOf(app.getContentResolver()).registerInputStream(link,
                new java.io.FileInputStream(EditorMedia.copy(app, "clip.mp4")));
        // A bare ACTION_VIEW intent, as another app would send, rather than gotoPlay.
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(2000, ((SeekBar) preview.findViewById(R.id.sbEditor)).getMax());
    }

    @Test
    public void aPreviewPausedByThePermissionDialogStillShowsTheLength() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPreviewActivity.gotoPlay(host, EditorMedia.copy(app, "clip.mp4"));
        ActivityController<VideoPreviewActivity> controller = Robolectric.buildActivity(VideoPreviewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        controller.pause().resume();   // the permission dialog comes and goes
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        // PERMISSION_GRANTED is 0, so a new int array grants every requested permission.
        int[] granted = new int[asked.requestedPermissions.length];   // all PERMISSION_GRANTED
        // Answering the request by hand after the pause and resume checks that the length still
        // appears once access is granted.
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        ShadowLooper.idleMainLooper();
        assertEquals(2000, ((SeekBar) controller.get().findViewById(R.id.sbEditor)).getMax());
    }

    /**
     * Builds one scene from the copied clip and opens the cover screen for it with a ratio of
     * 16/9. A null info means no earlier cover; otherwise the previous result is passed in.
     */
    private CoverActivity startCover(Activity host, MediaCoverInfo info) throws Exception {
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(EditorMedia.copy(app, "clip.mp4"));
        List<Scene> scenes = Collections.singletonList(scene);
        CoverActivity.newInstance(host, scenes, 16 / 9f, info, CoverActivity.CODE_FOR_COVER);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CoverActivity.class, intent).setup().get();
    }

    /**
     * Asserts the screen finished with RESULT_OK and unpacks the cover info from the extra_cover
     * extra.
     */
    private MediaCoverInfo result(Activity host, Activity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getParcelableExtra("extra_cover");
    }

    @Test
    public void coverFromAVideoFrameReturnsToItsCaller() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CoverActivity cover = startCover(host, null);
        cover.findViewById(R.id.btn_cover_video).performClick();
        ShadowLooper.idleMainLooper();
        // Seeks the cover's player to 1 s, which the result must report as the cover time.
        cover.mVirtualVideoView.seekTo(1f);
        cover.findViewById(R.id.btnExport).performClick();
        // Export of a video frame completes asynchronously, so this polls for up to about one
        // second; result then asserts that the screen finished.
        for (int i = 0; i < 50 && !cover.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        MediaCoverInfo info = result(host, cover);
        assertTrue(info.isCoverVideo());
        assertEquals(1f, info.getCoverTime(), 0.01f);
        assertTrue(new File(info.getCover().getPath()).isFile());
    }

    @Test
    public void coverFromAnAlbumPhotoOrNone() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CoverActivity cover = startCover(host, null);
        cover.findViewById(R.id.btn_cover_photo).performClick();
        // In photo mode, tapping the cover image starts the album for result.
        cover.findViewById(R.id.iv_cover).performClick();
        Intent pick = shadowOf(cover).getNextStartedActivityForResult().intent;
        // The album activity is built for real and its pick result forwarded. The cover screen
        // then opens the picture editor on the chosen file.
        SelectMediaActivity album = Robolectric.buildActivity(SelectMediaActivity.class, pick).setup().get();
        album.pick(EditorMedia.copy(app, "photo.png"));
        shadowOf(cover).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        Intent edit = shadowOf(cover).getNextStartedActivityForResult().intent;
        assertEquals(EditPictureActivity.class.getName(), edit.getComponent().getClassName());
        EditPictureActivity picture = Robolectric.buildActivity(EditPictureActivity.class, edit).setup().get();
        picture.findViewById(R.id.btnRight).performClick();
        // The edited file's path is read before forwarding so it can be compared with the cover
        // later.
        String path = shadowOf(picture).getResultIntent().getStringExtra("picture_path");
        shadowOf(cover).receiveResult(edit, shadowOf(picture).getResultCode(), shadowOf(picture).getResultIntent());
        ShadowLooper.idleMainLooper();

        // result asserts finishing right after the click, so a photo cover must be exported
        // without waiting.
        cover.findViewById(R.id.btnExport).performClick();
        MediaCoverInfo info = result(host, cover);
        assertFalse(info.isCoverVideo());
        assertEquals(path, info.getPhotoPath());
        assertEquals(path, info.getCover().getPath());

        // Reopening with the previous info and choosing none must clear the cover.
        CoverActivity again = startCover(host, info);
        again.findViewById(R.id.btn_cover_none).performClick();
        again.findViewById(R.id.btnExport).performClick();
        assertNull(result(host, again).getCover());
    }
}
