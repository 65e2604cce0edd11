/*
 * Hosts a four-page ViewPager of KecbFragment instances, and each fragment learns its page index
 * through the "pos" argument. When the user backs out, the activity reloads the course list stored
 * as JSON under the "ke" preference key. It drops every entry whose day lies more than 30 whole
 * days from today, in either direction, and writes the shorter list back. Nothing is written when
 * no entry is old enough, when the key is empty, or when any date fails to parse.
 */
package com.lj.jj.light.ui.activity;

import android.os.Bundle;
import android.text.format.DateUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lj.jj.light.R;
import com.lj.jj.light.fragment.KecbFragment;
import com.lj.jj.light.ui.adapter.ViewPageAdapter;
import com.lj.jj.light.ui.common.BaseActivity;
import com.lj.jj.light.ui.common.bean.KechenBean;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class KecbAc extends BaseActivity {
    /**
     * Built once in onCreate; the page adapter and the offscreen limit both read its size.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<KechenBean> courses;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the base class has handled back, so pruning happens as the screen is left.
        removeOldCourses();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inherited fields, assigned before the base onCreate runs.
        statusBarColor = R.color.hb_bc;
        navigationBarColor = R.color.hb_bc;
        super.onCreate(savedInstanceState);
        // Set before setContentView so the inflated layout uses this theme.
        setTheme(R.style.DefaultTheme);
        setContentView(R.layout.activity_kecb);
        for (int i = 0;i < 4;i++) {
            Fragment fragment = new KecbFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("pos", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        //获取课程安排表
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ViewPageAdapter(getSupportFragmentManager(),fragments));
        // A limit equal to the page count, 4, keeps every fragment alive while the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
    }
    //将过期的记录清除掉
    public void removeOldCourses(){
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1; the parts are not zero-padded, which the
        // numeric fields of SimpleDateFormat still parse.
        String today = calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)
                +"-"+calendar.get(Calendar.DAY_OF_MONTH);//今天日期
        //删除保存记录天数 前移
        String courseListString = SPUtils.getInstance().getString("ke", null);
        Gson gson = new Gson();
        Type type = new TypeToken<List<KechenBean>>() {}.getType();
        // Gson returns null for a null string, and the next check covers that case.
        courses = gson.fromJson(courseListString,type);
        if (courses != null && courses.size() > 0) {
            // Any parse failure, including a stored day not in yyyy-MM-dd form, jumps to the empty
            // catch, so that call removes and saves nothing.
            try {
                List<KechenBean> removelist = new ArrayList<>();
                for (int i = 0;i < courses.size();i++) {
                    //将某天星期几的课程记录对比今天日期
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = fmt.parse(today);
                    long difference;
                    long todayLong = date.getTime();
                    Date day = fmt.parse(courses.get(i).getDay());
                    long dayLong = day.getTime();
                    if(todayLong < dayLong){
                        difference = dayLong - todayLong;
                    }else{
                        difference = todayLong - dayLong;
                    }
                    //毫秒
                    long days = difference / DateUtils.DAY_IN_MILLIS;
                    if (days > 30) {
                        removelist.add(courses.get(i));
                    }
                }
                // The list is saved only when at least one entry was dropped.
                if (removelist.size() > 0) {
                    // The pruned list is written back to "ke".
                    courses.removeAll(removelist);//保存后一个月的课程表
                    SPUtils.getInstance().put("ke", gson.toJson(courses));
                }
            } catch (Exception e){
            }
        }
    }
}
