/*
 * Builds the home screen: a header with the stored user name and avatar, shortcut rows that open
 * MediaPickActivity, and a tab strip linked to a ViewPager2 of HomePagePicFragment pages. initView
 * finds the views, fills the category list and calls initTabTop. initTabTop turns each category
 * into a TabTopInfo, sets the pager adapter and restores the tab index cached in
 * TemplateCacheData. initEvent keeps the tab and pager selections in step in both directions, and
 * both handlers write the current index and tab name back to TemplateCacheData. onResume refreshes
 * the header from SPUtils whenever the fragment resumes.
 */
package com.lj.jj.light.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lj.jj.light.R
import com.hjq.shape.R as ShapeR
import com.hjq.shape.view.ShapeImageView
import com.lj.jj.light.ui.activity.UserInfoAc
import com.lj.jj.light.ui.common.BaseFg
import com.lj.jj.light.ui.common.utils.AssetsUtil
import com.lj.jj.light.ui.common.utils.ScreenUtil
import com.lj.jj.light.ui.common.utils.SizeUtils
import com.lj.jj.light.ui.common.view.tab.TabTopInfo
import com.lj.jj.light.ui.common.view.tab.TabTopLayout
import com.lj.jj.light.ui.mediapick.activity.MediaPickActivity
import com.lj.jj.light.ui.mediaeditor.menu.BannerBean
import com.lj.jj.light.ui.template.bean.TemplateCacheData
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class HomeFragment: BaseFg(){
    /**
     * Both views are assigned in initView, and the non-null assertions in initEvent's handlers
     * depend on that.
     */
    private var mViewPager2: ViewPager2?=null
    private var mTabTopLayout: TabTopLayout?=null
    private var mTopTabSelectIndex = 0
    private var imgHead: ShapeImageView? = null
    private var tvUserName:TextView? = null
    /**
     * Holds the tab titles, and its size sets the number of tabs, the adapter's page count and the
     * offscreen limit.
     */
    private var hVECategoryList: MutableList<String> = ArrayList()
    /**
     * 配置分页信息
     */
    private val mInfoList: MutableList<TabTopInfo<*>> = ArrayList()

    override fun getContentViewId(): Int {
        return R.layout.fg_home
    }

    override fun initEvent() {
        // A tab tap moves the pager without animation, skipping the call when the pager is already
        // on that page, then records the index and the tab's name.
        mTabTopLayout?.addTabSelectedChangeListener { index, prevInfo, nextInfo ->
            if (mViewPager2!!.currentItem != index) {
                mViewPager2!!.setCurrentItem(index, false)
            }
            TemplateCacheData.setTemplateTabIndex(index)
            TemplateCacheData.setColumnName(mInfoList[index].mName)
        }
        mViewPager2?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // mTopTabSelectIndex is updated here and, for the restored tab, in initTabTop. A tab
                // tap reaches this point through setCurrentItem, which keeps it in step.
                if (position != mTopTabSelectIndex) {
                    mTabTopLayout!!.defaultSelected(mInfoList[position])
                    mTopTabSelectIndex = position
                }
                TemplateCacheData.setTemplateTabIndex(position)
                TemplateCacheData.setColumnName(mInfoList[position].mName)
            }
        })

    }

    override fun initView(view:View) {
        imgHead = view.findViewById(R.id.imgHead)
        tvUserName = view.findViewById(R.id.tvUserName)
        // This icon opens MediaPickActivity with no "type" extra, while each row below passes its
        // own "type" value.
        view.findViewById<ImageView>(R.id.ivSetting).setOnClickListener {
            ActivityUtils.startActivity(MediaPickActivity::class.java)
        }
        view.findViewById<LinearLayout>(R.id.liLight).setOnClickListener {
            val intent = Intent(mActivity, MediaPickActivity::class.java)
            intent.putExtra("type", 101227)
            startActivity(intent)
        }
        view.findViewById<LinearLayout>(R.id.llOut).setOnClickListener {
            val intent = Intent(mActivity, MediaPickActivity::class.java)
            intent.putExtra("type", 201102)
            startActivity(intent)
        }
        view.findViewById<LinearLayout>(R.id.liLuyin).setOnClickListener {
            val intent = Intent(mActivity, MediaPickActivity::class.java)
            intent.putExtra("type", 101200)
            startActivity(intent)
        }
        view.findViewById<LinearLayout>(R.id.liCompose).setOnClickListener {
            val intent = Intent(mActivity, MediaPickActivity::class.java)
            intent.putExtra("type", 105201)
            startActivity(intent)
        }

        mTabTopLayout = view.findViewById(R.id.mTabTopLayout)
        // Mirrors the tab strip horizontally for right-to-left layouts and resets the scale
        // otherwise.
        if (ScreenUtil.isRTL()) mTabTopLayout?.setScaleX(-1f) else mTabTopLayout?.setScaleX(1f)
        mViewPager2 = view.findViewById(R.id.mViewPager2)
        //这里放自己的数据源
        hVECategoryList.add("干活美女")
        hVECategoryList.add("校园美女")
        hVECategoryList.add("直播美女")

        // Must follow the category setup, because initTabTop builds one tab and one page per
        // entry.
        initTabTop()
        val scrollView = view.findViewById<NestedScrollView>(ShapeR.id.scrollView)
        // scroll back to the top when a "scrool" event arrives
        LiveEventBus.get<Int>("scrool").observe(this@HomeFragment) {
            scrollView.scrollY = 0
        }

        val jsonString = AssetsUtil.getStringJson("banner2.json")
        val userListType = object : TypeToken<List<BannerBean>>() {}.type
        val list = Gson().fromJson<ArrayList<BannerBean>>(jsonString, userListType)
        for (i in 1..5) {
            list.addAll(list)
        }
        view.findViewById<ConstraintLayout>(R.id.conUserInfo).setOnClickListener {
            ActivityUtils.startActivity(UserInfoAc::class.java)
        }
    }

    override fun initData() {

    }

    override fun initViewModelObserve() {

    }

    override fun setViewLayoutEvent(): Int {
        return 0
    }

    private fun initTabTop() {
        val textNr = ContextCompat.getColor(context, R.color.theme)
        val textSel = ContextCompat.getColor(context, R.color.fou_01)
        val dimension = SizeUtils.dp2Px(context,8f)
        //重置
        mInfoList.clear()
        for (index in hVECategoryList.indices) {
            val tabTopInfo = TabTopInfo(
                hVECategoryList[index],
                true,
                textNr,
                textSel,
                16,
                16,
                dimension,
                dimension
            )
            tabTopInfo.setFamilyName("HarmonyHeiTi")
            mInfoList.add(tabTopInfo)
        }

        // Each page is a new HomePagePicFragment for its position, managed through this fragment's
        // child fragment manager and lifecycle.
        mViewPager2?.adapter = object :
            FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return hVECategoryList.size
            }

            override fun createFragment(position: Int): HomePagePicFragment {
                return HomePagePicFragment.newInstance(position)
            }
        }
        // Because the limit equals the page count, every category page stays alive once created
        // instead of being rebuilt when the user swipes.
        mViewPager2?.offscreenPageLimit = hVECategoryList.size
        mTabTopLayout?.inflateInfo(mInfoList)
        // Example with three tabs: a cached 5 falls back to tab 0 and page 0. A cached 2 selects
        // tab 2, moves the pager and sets mTopTabSelectIndex. A cached -1 selects tab 0 but leaves
        // the pager and mTopTabSelectIndex unchanged.
        val currIndex = TemplateCacheData.getTemplateTabIndex()
        if (currIndex >= mInfoList.size) {
            //如果缓存中记录的不在当前位置
            mTabTopLayout?.defaultSelected(mInfoList[0])
            mViewPager2?.setCurrentItem(0, false)
        } else {
            mTabTopLayout?.defaultSelected(mInfoList[if (currIndex >= 0) currIndex else 0])
            if (currIndex >= 0) {
                mViewPager2?.setCurrentItem(currIndex, false)
                mTopTabSelectIndex = currIndex
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Missing keys return null, and each field is overwritten only when a value is stored, so
        // the layout's defaults remain otherwise.
        val s = SPUtils.getInstance().getString("user_name",null)
        if (s!=null)
            tvUserName?.text = s
        val s1 = SPUtils.getInstance().getString("user_img",null)
        if (s1!=null&&imgHead!=null)
            // Glide, bound to this fragment, centre-crops the image, then crops it to a circle for
            // the avatar view.
            Glide.with(this).load(s1).apply(RequestOptions().centerCrop()).transform(CircleCrop()).into(imgHead!!)
    }
}
