/*
 * Runs the photo screens under Robolectric with native graphics, so bitmaps decoded from the local
 * test server's replies hold real pixels. A test signs a user in or leaves none signed in, then
 * taps a tile or opener. It answers the picture selector by calling that library's static result
 * listener directly and waits for tvSave to appear. It then checks the pixels of the shown bitmap
 * and of what save wrote to the media store. Screens are built from the intents their callers
 * started, after start confirms the target class.
 */
package com.zenrolin.jianying.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.ToastUtils;
import com.zenrolin.jianying.MainActivity;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.TestServer;
import com.zenrolin.jianying.img.ChangeFaceNewActivity;
import com.zenrolin.jianying.login.WXLoginActivity;
import com.zenrolin.jianying.vip.VipActivity;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.model.UserModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The photo screens: a photo goes to its image service, comes back shown and is saved to the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoScreensTest {
    /**
     * Compared as a packed ARGB int, so a sampled pixel must also be fully opaque to match.
     */
    private static final int RED = Color.rgb(220, 20, 60);
    private LocalServer server;
    /**
     * Path of a copy of the face.png test resource in the app cache directory, written again
     * before each test.
     */
    private String photo;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The gallery and the toasts ignore what comes within a moment of the last (by the clock).
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(ToastUtils.class, "lastToastTime", 0L);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (InputStream in = getClass().getResourceAsStream("/face.png")) {
            // REPLACE_EXISTING keeps the copy from failing when the file already exists.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        photo = file.getPath();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Signs in a fixed user with the given VIP flag; savingAsksForLoginThenVip shows a signed-in
     * non-VIP user is sent to the VIP screen instead of saving.
     */
    private static void vip(boolean vip) {
        UserModel user = new UserModel("13800000000", "13800000000", "13800000000");
        user.setVip(vip);
        UserManager.getInstance().login(user);
    }

    /** Taps the view that opens the gallery and answers it with the picture. */
    private static void pick(View opener, String path) {
        // Cleared first, so the assertion below proves this tap opened the selector and set a new
        // listener, not one left by an earlier test.
        PictureSelectionConfig.listener = null;
        opener.performClick();
        ShadowLooper.idleMainLooper();
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setCompressPath(path);
        // The same path goes into the plain, compressed and Android Q fields, so a screen gets the
        // photo whichever field it reads.
        media.setAndroidQToPath(path);
        List<LocalMedia> result = new ArrayList<>();
        result.add(media);
        assertNotNull("gallery opened", PictureSelectionConfig.listener);
        PictureSelectionConfig.listener.onResult(result);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 2000 times at 10 ms, about 20 seconds, running main-looper tasks between
        // polls so results posted from background threads get delivered.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 2000);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static Bitmap shown(Activity activity) {
        // Assumes ivCover holds a BitmapDrawable; the cast throws if the screen set any other
        // drawable type.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivCover)).getDrawable()).getBitmap();
    }

    /** Saves the result and returns the picture the gallery holds. */
    private static Bitmap save(Activity activity) throws IOException {
        activity.findViewById(R.id.tvSave).performClick();
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        // The last insert belongs to this save, since any earlier saves in the same test were
        // inserted before it.
        ContentValues saved = inserts.get(inserts.size() - 1).getContentValues();
        assertEquals("image/png", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Pictures", saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // The host numbers the gallery's entries from 1.
        Uri entry = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.size());
        // After one insert this reads entry 1, and after a second save it reads entry 2, the row
        // just written.
        try (InputStream in = activity.getContentResolver().openInputStream(entry)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails at once if the caller started a different screen from the one expected, before
        // that screen is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void cartoonTilePhotoComesBackShownAndSaved() throws Exception {
        vip(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationViewEx) main.findViewById(R.id.bottomNav)).setCurrentItem(1);
        // Runs the work the tab switch posted, so the tab's tool tiles can be found and tapped.
        ShadowLooper.idleMainLooper();
        pick(main.findViewById(R.id.tool_manhua), photo);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(photo, intent.getStringExtra("imgUrl"));
        // The cartoon tile hands the picked path on as imgUrl, with action type 1.
        assertEquals(1, intent.getIntExtra("actionType", 0));

        FaceResultActivity screen = start(FaceResultActivity.class, intent);
        View tvSave = screen.findViewById(R.id.tvSave);
        waitUntil(() -> tvSave.getVisibility() == View.VISIBLE);
        assertEquals(RED, shown(screen).getPixel(1, 1));
        // Pixel (1,1) must be RED both on screen and in the gallery, so the saved picture matches
        // the one shown.
        assertEquals(RED, save(screen).getPixel(1, 1));
    }

    @Test
    public void colourTileSendsTheCompressedPhotoWhereTheGalleryMakesNoAndroidQCopy() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationViewEx) main.findViewById(R.id.bottomNav)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // Answered by hand instead of through pick, because pick would also set the Android Q
        // path, which this case must leave empty.
        PictureSelectionConfig.listener = null;
        main.findViewById(R.id.tool_shangse).performClick();
        ShadowLooper.idleMainLooper();
        LocalMedia media = new LocalMedia();
        // A content URI with no Android Q copy set; the test expects the compressed file path to
        // be sent instead.
        media.setPath("content://media/external/images/media/7");
        media.setCompressed(true);
        media.setCompressPath(photo);
        PictureSelectionConfig.listener.onResult(List.of(media));
        assertEquals(photo, shadowOf(main).getNextStartedActivity().getStringExtra("imgUrl"));
    }

    @Test
    public void ageScreenSendsThePickedPhotoWithTheChosenChange() throws Exception {
        vip(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationViewEx) main.findViewById(R.id.bottomNav)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // The age tile opens the age screen with no photo; the photo is picked inside that screen.
        main.findViewById(R.id.tool_age).performClick();
        FaceChangeAgeActivity screen = start(FaceChangeAgeActivity.class, shadowOf(main).getNextStartedActivity());
        View tvSave = screen.findViewById(R.id.tvSave);

        pick(screen.findViewById(R.id.ivAdd), photo);
        waitUntil(() -> tvSave.getVisibility() == View.VISIBLE);
        // The other choice sends the photo again.
        ((LinearLayout) screen.findViewById(R.id.llOption)).getChildAt(1).performClick();
        // tvSave hides at once while the new request runs, and the wait below needs it to show
        // again.
        assertEquals(View.GONE, tvSave.getVisibility());
        waitUntil(() -> tvSave.getVisibility() == View.VISIBLE);
        assertEquals(RED, save(screen).getPixel(1, 1));
    }

    @Test
    public void faceChangeFromHomeIsForVipAndMergesThePhoto() throws Exception {
        vip(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tvBianzhuang is on the home tab, so no bottom tab switch comes first.
        main.findViewById(R.id.tvBianzhuang).performClick();
        ChangeFaceNewActivity screen = start(ChangeFaceNewActivity.class, shadowOf(main).getNextStartedActivity());
        View tvSave = screen.findViewById(R.id.tvSave);
        pick(screen.findViewById(R.id.ivAdd), photo);
        waitUntil(() -> tvSave.getVisibility() == View.VISIBLE);
        assertEquals(RED, save(screen).getPixel(1, 1));
    }

    @Test
    public void replaceBackgroundStartedByTheHostCompositesAndSaves() throws Exception {
        vip(true);
        ReplaceBackgroundActivity screen = Robolectric.buildActivity(ReplaceBackgroundActivity.class).setup().get();
        // Reads the screen's access_token field by reflection and picks the photo only once it is
        // non-empty.
        waitUntil(() -> !ReflectionHelpers.<String>getField(screen, "access_token").isEmpty());
        View tvSave = screen.findViewById(R.id.tvSave);
        pick(screen.findViewById(R.id.ivAdd), photo);
        waitUntil(() -> tvSave.getVisibility() == View.VISIBLE);
        Bitmap composite = shown(screen);
        assertEquals(Color.rgb(70, 130, 180), composite.getPixel(0, 0));
        // The corner shows the background colour and the centre shows RED, so the result is a
        // composite rather than either picture alone.
        assertEquals(RED, composite.getPixel(composite.getWidth() / 2, composite.getHeight() / 2));

        // Another background: the person over orange.
        RecyclerView list = screen.findViewById(R.id.ryAe);
        // Position 2 selects the third background in the list.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Compares by reference, so it ends as soon as ivCover holds any bitmap other than the
        // first composite.
        waitUntil(() -> shown(screen) != composite);
        assertEquals(Color.rgb(255, 165, 0), shown(screen).getPixel(0, 0));
        Bitmap saved = save(screen);
        assertEquals(Color.rgb(255, 165, 0), saved.getPixel(0, 0));
        assertEquals(RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void replaceBackgroundWithoutNetworkStopsLoadingAndSaysSo() throws Exception {
        ReplaceBackgroundActivity screen = Robolectric.buildActivity(ReplaceBackgroundActivity.class).setup().get();
        // Stopped after the screen starts but before the photo is sent, so the request finds
        // nothing answering.
        server.stop();
        pick(screen.findViewById(R.id.ivAdd), photo);
        // The loading view hiding is the sign that the failure was handled.
        waitUntil(() -> screen.findViewById(R.id.loadView).getVisibility() == View.GONE);
        assertEquals("制作失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingAsksForLoginThenVip() throws Exception {
        // No user is signed in, and the screen starts work from its extras with no picker
        // involved.
        ImageWhiteOrBlackActivity screen = Robolectric.buildActivity(ImageWhiteOrBlackActivity.class,
                new Intent().putExtra("dehaze", true).putExtra("imgUrl", photo)).setup().get();
        View tvSave = screen.findViewById(R.id.tvSave);
        waitUntil(() -> tvSave.getVisibility() == View.VISIBLE);

        tvSave.performClick();
        assertEquals(WXLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        vip(false);
        tvSave.performClick();
        // The first tap, signed out, opens login, and the second, as a non-VIP user, opens the VIP
        // screen. The next assertion checks that neither tap wrote to the media store.
        assertEquals(VipActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(screen.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void aPictureTheServiceCannotReadFailsWithItsMessage() throws Exception {
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.png");
        // A file named .png whose contents are text, so the service cannot read it as an image.
        Files.write(text.toPath(), "not a picture".getBytes());
        RepairPictureActivity screen = Robolectric.buildActivity(RepairPictureActivity.class,
                new Intent().putExtra("imgUrl", text.getPath())).setup().get();
        waitUntil(() -> screen.findViewById(R.id.loadView).getVisibility() == View.GONE);
        // The toast joins the fixed failure text to the message the service returned.
        assertEquals("制作失败image format error", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.tvSave).getVisibility());
    }
}
