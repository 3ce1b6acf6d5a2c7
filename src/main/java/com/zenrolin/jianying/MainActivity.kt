/*
 * Runs the main screen: a four-tab bottom bar over a fragment container, plus status bar styling,
 * an EventBus hook and routing of activity results into fragments. onCreate styles the status bar
 * and leaves early when the launch only brought an existing task to the front. Otherwise it binds
 * views, registers with EventBus and builds the tabs in initView. Tab changes go through
 * switchContent, which hides the last shown fragment and adds or shows the chosen one.
 * mCurrentFragment serves only as a class marker that onActivityResult uses to pick which added
 * fragment receives a result.
 */
package com.zenrolin.jianying

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.zenrolin.jianying.adapter.ViewPagerAdapter
import com.zenrolin.jianying.event.EventMore
import com.zenrolin.jianying.home.HomeFragment
import com.zenrolin.jianying.material.MaterialFragment
import com.zenrolin.jianying.my.UserFragment
import com.zenrolin.jianying.tools.ToolFragment
import com.zenrolin.jianying.tools.ToolFragment_new
import com.zenrolin.jianying.weight.NoScrollViewPager
import com.zenrolin.jianying.weight.PrivacyDialog
import com.zenrolin.mycommon.util.StatusBarUtils
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : AppCompatActivity() {
    /**
     * Tab index applied to the bottom bar in initView; read and written through getMIndex and
     * setMIndex.
     */
    private var mIndex = 0
    /**
     * Read only in onActivityResult, and only for its class; this instance itself is never passed
     * to switchContent.
     */
    private var mCurrentFragment: Fragment? = null
    private var mAdapter: ViewPagerAdapter? = null
    /**
     * Null until the first switchContent, which from then on hides it before showing the next tab.
     */
    private var mFragmentContent // 当前展示的fragment
            : Fragment? = null
    /**
     * These three are created anew on every showDialog call.
     */
    private var customPopup: PrivacyDialog? = null
    private var builder: XPopup.Builder? = null
    private var data: Array<PopupAnimation>? = null
    // The views that MainActivity_ViewBinding binds, through ButterKnife.bind(this).
    @JvmField var mViewPager: NoScrollViewPager? = null
    @JvmField var mBnve: BottomNavigationViewEx? = null
    @JvmField var upload: android.view.View? = null

    /**
     * 沉浸式
     */
    private fun setStatusBar() {
        // Below API 23 the status bar is left as is. Full-screen mode makes it transparent,
        // otherwise it is tinted with statusBarColor, and dark icons are requested separately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isUseFullScreenMode()) StatusBarUtils.transparencyBar(this) else StatusBarUtils.setStatusBarColor(
                this, statusBarColor
            )
            if (isUseBlackFontWithStatusBar()) StatusBarUtils.setLightStatusBar(
                this, true, isUseFullScreenMode()
            )
        }
    }

    /**
     * Same logic with both flags passed in. onCreate and initView pass full screen on and dark
     * icons off, so those calls only make the bar transparent.
     */
    private fun setStatusBar(isUseFullScreenMode: Boolean, isUseBlackFontWithStatusBar: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isUseFullScreenMode) StatusBarUtils.transparencyBar(this) else StatusBarUtils.setStatusBarColor(
                this, statusBarColor
            )
            if (isUseBlackFontWithStatusBar) StatusBarUtils.setLightStatusBar(
                this, true, isUseFullScreenMode
            )
        }
    }

    /**
     * Runs on the main thread for each posted EventMore and moves both the pager and the bottom
     * bar to position 1, the tools fragment in initView's array.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageCallback(messageEvent: EventMore) {
        findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(1)
        findViewById<BottomNavigationViewEx>(R.id.bottomNav).setCurrentItem(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, which is skipped when onCreate finishes early
        // on a brought-to-front launch.
        EventBus.getDefault().unregister(this)
    }

    override  fun onCreate(savedInstanceState: Bundle?) {
        // The status bar is styled before super.onCreate and again in initView.
        setStatusBar(true, false)
        super.onCreate(savedInstanceState)

        // A launch carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT only reopened an existing task, so this
        // instance finishes without inflating a layout or registering with EventBus.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        setContentView(R.layout.activity_main)
        // Must come after setContentView so the bound views already exist.
        ButterKnife.bind(this)
        EventBus.getDefault().register(this)
        initView()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * A color resource id, not a color value, passed to StatusBarUtils.setStatusBarColor.
     */
    protected val statusBarColor: Int
        get() = R.color.white

    protected fun isUseBlackFontWithStatusBar(): Boolean = true

    protected fun isUseFullScreenMode(): Boolean = false

    private fun initView() {

        setStatusBar(true, false)
        // The array order fixes the tab positions (home 0, tools 1, material 2, user 3); the
        // listener and onMessageCallback index it by those positions.
        val fragments = arrayOf<Fragment>(
            HomeFragment.newInstance(),
            ToolFragment_new.newInstance(),
            MaterialFragment.newInstance(),
            UserFragment.newInstance()
        )
        mAdapter = ViewPagerAdapter(supportFragmentManager, fragments)
        findViewById<NoScrollViewPager>(R.id.viewPager).adapter = mAdapter
        // The bottom bar's id comes from com.meijpic.qingce.R, while the pager uses this package's
        // R.
        val bottomNavigationViewEx = findViewById<BottomNavigationViewEx>(com.meijpic.qingce.R.id.bottomNav)
        // Links the bar with the pager that holds mAdapter.
        bottomNavigationViewEx.setupWithViewPager(findViewById<NoScrollViewPager>(R.id.viewPager))

        bottomNavigationViewEx.enableAnimation(false)
        bottomNavigationViewEx.enableShiftingMode(false)
        bottomNavigationViewEx.enableItemShiftingMode(false)

        // Clears the background of each item; the four calls match the four tabs.
        bottomNavigationViewEx.getBottomNavigationItemView(0).background = null
        bottomNavigationViewEx.getBottomNavigationItemView(1).background = null
        bottomNavigationViewEx.getBottomNavigationItemView(2).background = null
        bottomNavigationViewEx.getBottomNavigationItemView(3).background = null
        // Starts on the home tab, and the bar is set to mIndex, which starts at 0.
        mCurrentFragment = HomeFragment.newInstance()
        switchContent(fragments[0])
        bottomNavigationViewEx.currentItem = mIndex
        // Each branch stores a new instance of the tab's class as the marker for routing results
        // and shows the matching prebuilt fragment. Returning true keeps the item selected; an
        // unknown id returns false, so that selection is not applied.
        bottomNavigationViewEx.setOnNavigationItemSelectedListener { item: MenuItem ->
            // 切换fragment
            if (item.itemId == R.id.home_menu) {
                mCurrentFragment = HomeFragment.newInstance()
                switchContent(fragments[0])
                return@setOnNavigationItemSelectedListener true
            } else if (item.itemId == R.id.menu_gongju) {

                mCurrentFragment = ToolFragment_new.newInstance()
                switchContent(fragments[1])

                return@setOnNavigationItemSelectedListener true
            } else if (item.itemId == R.id.menu_sucai) {
                mCurrentFragment = MaterialFragment.newInstance()
                switchContent(fragments[2])
                return@setOnNavigationItemSelectedListener true
            } else if (item.itemId == R.id.user_menu) {
                mCurrentFragment = UserFragment.newInstance()
                switchContent(fragments[3])
                return@setOnNavigationItemSelectedListener true
            }
            false
        }
    }

    override  fun onResume() {
        super.onResume()

    }


    override  fun onPause() {
        super.onPause()

    }

    override  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Walks the activity's fragments in order and hands the result to the first one whose
        // class equals mCurrentFragment's, then stops. A null entry only logs a warning with the
        // request code in hex, so a code of 1 logs 0x1.
        val manager = supportFragmentManager
        val fragments = manager.fragments
        val fragmentsCount = fragments.size
        var i = 0
        while (i < fragmentsCount) {
            val fragment = fragments[i]
            if (fragment == null) {
                Log.w(
                    TAG,
                    "Activity result no fragment exists for index: 0x" + Integer.toHexString(requestCode)
                )
            } else if (fragment::class.java == mCurrentFragment!!::class.java) {
                handleResult(fragment, requestCode, resultCode, data)
                return
            }
            i++
        }
    }

    private fun handleResult(
        fragment: Fragment,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Delivers to the fragment itself first, then depth-first to each non-null child, so
        // nested fragments at any depth get the same result.
        fragment.onActivityResult(requestCode, resultCode, data)
        val fragments = fragment.childFragmentManager.fragments
        for (frag in fragments) {
            if (frag == null) {
                continue
            }
            handleResult(frag, requestCode, resultCode, data)
        }
    }

    companion object {
        private val TAG = "MainActivity"
        /****
         * 启动主页并传入视频路径
         * @param context
         * @param videoPath
         */
        fun onSREdit(context: Context, videoPath: ArrayList<String>?) {
            // NEW_TASK together with CLEAR_TASK empties the existing task, so the new MainActivity
            // is the only activity in it; the paths travel under PARAM_SR_PATH.
            val toMain = Intent(context, MainActivity::class.java)
            toMain.putStringArrayListExtra("PARAM_SR_PATH", videoPath)
            toMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            toMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(toMain)
        }

        const val CAMERA_STORAGE_REQUEST_CODE = 0x01

        /**
         * Fills MediaStore column names for a video file. The file name goes to both title and
         * display name, the one timestamp goes to taken, modified and added, and the MIME type is
         * fixed as video/3gp.
         */
        fun getVideoContentValues(paramContext: Context?, paramFile: File, paramLong: Long): ContentValues {
            val localContentValues = ContentValues()
            localContentValues.put("title", paramFile.name)
            localContentValues.put("_display_name", paramFile.name)
            localContentValues.put("mime_type", "video/3gp")
            localContentValues.put("datetaken", paramLong)
            localContentValues.put("date_modified", paramLong)
            localContentValues.put("date_added", paramLong)
            localContentValues.put("_data", paramFile.absolutePath)
            localContentValues.put("_size", paramFile.length())
            return localContentValues
        }

    }

    protected  fun getMIndex(): Int {
        return mIndex
    }

    protected  fun setMIndex(mIndex: Int) {
        this.mIndex = mIndex
    }

    /**
     * 展示dialog
     */

    fun showDialog() {
        // Uses the first PopupAnimation value in declaration order for the opening animation.
        data = PopupAnimation.values()
        builder = XPopup.Builder(this)
        customPopup = PrivacyDialog(this)
        builder!!.popupAnimation(data!![0]) //动画效果
            .autoOpenSoftInput(true)
            .asCustom(customPopup)
            .show()
    }

    /**
     *  Fragment 切换1
     * @param to
     */
    private fun switchContent(to: Fragment) {
        // Hides the fragment shown last, then either adds the target under its simple class name
        // or shows it if it is already added.
        val transaction = supportFragmentManager.beginTransaction()
        if (mFragmentContent != null) {
            transaction
                .hide(mFragmentContent!!)
        }
        val ref_to = to
        if (!ref_to.isAdded) {
            // Any fragment already under that tag, such as one the FragmentManager restored, is
            // removed first so the new one does not stack on top of it.
            val fragByTag = supportFragmentManager.findFragmentByTag(ref_to::class.java.simpleName)
            if (fragByTag != null) {
                transaction
                    .remove(fragByTag)
            }
            // commitAllowingStateLoss lets the switch commit even after state is saved; the change
            // may then be missing on restore.
            transaction
                .add(R.id.fl_fragment_container, to, ref_to::class.java.simpleName)
                .commitAllowingStateLoss()
        } else {
            transaction
                .show(ref_to)
                .commitAllowingStateLoss()
        }
        mFragmentContent = ref_to
        // Runs the commit at once so that isAdded and findFragmentByTag are current on the next
        // switch.
        supportFragmentManager.executePendingTransactions()
    }

}
