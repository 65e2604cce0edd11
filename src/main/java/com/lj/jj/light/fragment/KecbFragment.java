/*
 * Builds one week of a timetable as a 7-column grid of 49 cells, seven lesson slots for each
 * weekday, and fills it from lessons saved as JSON under the "ke" preference key. initView reads
 * the "pos" argument and calls getWeekDates for the week's dates and today's date. It then labels
 * and highlights the day headers and overlays saved lessons onto matching cells. Tapping a cell
 * opens KechenEditDialog unless the day is before today; saving replaces any stored lesson for
 * that day and slot and writes the list back.
 */
package com.lj.jj.light.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lj.jj.light.R;
import com.lj.jj.light.ui.adapter.KeChenAdapter;
import com.lj.jj.light.ui.common.BaseFg;
import com.lj.jj.light.ui.common.bean.KechenBean;

import dialogs.KechenEditDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class KecbFragment extends BaseFg {

    /**
     * Today's date as yyyy-MM-dd. It is set only by getWeekDates with offset 0 and is otherwise
     * null, which turns off both the header highlight and the past-day check.
     */
    public   String  selectedDate;
    public TextView monthLabel;
    public   List<KechenBean> kechenList;
    @Override
    public int getContentViewId() {
        return R.layout.fragment_kechen;
    }

    @Override
    public void initObject() {

    }

    /**
     * Returns the seven yyyy-MM-dd dates, Monday to Sunday, of the week that holds the day lying
     * position days from today, and sets monthLabel to that day's month and day. An offset of 7,
     * for example, gives next week's Monday through Sunday.
     */
    public String[] getWeekDates( int position) {

        Calendar cal = Calendar.getInstance(); // 创建 Calendar 实例
        cal.add(Calendar.DAY_OF_YEAR,position);

        // 获取当天的日期组成部分
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        if (position==0) {//记录当天日期
            selectedDate= String.format("%tF", cal);
        }
        // Calendar.MONTH is zero-based, so one is added before display.
        monthLabel.setText(month+1+"月"+day+"日");
        // 设置每周的第一天为周一
        int dayOfWeek = Calendar.MONDAY;
        cal.setFirstDayOfWeek(dayOfWeek);
        // With Monday as the first day, setting DAY_OF_WEEK moves cal to that week's Monday; a
        // Sunday goes back six days rather than forward one.
        cal.set(Calendar.DAY_OF_WEEK, dayOfWeek);


        String[] weekDates = new String[7];
        for (int i = 0; i < 7; i++) {
            weekDates[i] = String.format("%tF", cal);
            cal.add(Calendar.DAY_OF_WEEK, 1); // 加一天
        }

        return weekDates;
    }

    @Override
    public int setViewLayoutEvent() {
        return 0;
    }

    @Override
    public void initView(View rootView) {
         int  position = getArguments().getInt("pos");
        monthLabel =  rootView.findViewById(R.id.tv_month);
        String kechenStr = SPUtils.getInstance().getString("ke", null);
        // kechenList is null when nothing has been saved yet; both the overlay below and the save
        // handler check for that.
        kechenList =new Gson().fromJson(kechenStr, new TypeToken<List<KechenBean>>() { }.getType());
        TextView tv_day1 = rootView.findViewById(R.id.tv_day1);
        TextView tv_day2 = rootView.findViewById(R.id.tv_day2);
        TextView tv_day3 = rootView.findViewById(R.id.tv_day3);
        TextView tv_day4 = rootView.findViewById(R.id.tv_day4);
        TextView tv_day5 = rootView.findViewById(R.id.tv_day5);
        TextView tv_day6 = rootView.findViewById(R.id.tv_day6);
        TextView tv_day7 = rootView.findViewById(R.id.tv_day7);

        RecyclerView rv = rootView.findViewById(R.id.rv);

        String[] weekDates;
        // Pages 0 to 3 map to offsets of 0, 7, 14 and 21 days, which is this week and the next
        // three; any other value is used directly as a day offset.
        if (position==0){
            weekDates = getWeekDates(position);
        }else if (position==1){
            weekDates = getWeekDates(7);
        }else if (position==2){
            weekDates = getWeekDates(14);
        }else if (position==3){
            weekDates = getWeekDates(21);
        }else{
            weekDates = getWeekDates(position);
        }

        // %tF dates are yyyy-MM-dd, so cutting from index 5 leaves MM-dd for each header. All
        // seven strings have the same length, so weekDates[0].length() works as the end index for
        // every one.
        tv_day1.setText(weekDates[0].substring(5,weekDates[0].length()));
        tv_day2.setText(weekDates[1].substring(5,weekDates[0].length()));
        tv_day3.setText(weekDates[2].substring(5,weekDates[0].length()));
        tv_day4.setText(weekDates[3].substring(5,weekDates[0].length()));
        tv_day5.setText(weekDates[4].substring(5,weekDates[0].length()));
        tv_day6.setText(weekDates[5].substring(5,weekDates[0].length()));
        tv_day7.setText(weekDates[6].substring(5,weekDates[0].length()));
        for (int i = 0; i < weekDates.length; i++) {
            // Highlights the header whose date equals today; at most one can match.
            if (weekDates[i].equals(selectedDate)){
                 if (i==0){
                    rootView.findViewById(R.id.day1).setBackgroundResource(R.drawable.shape_choose_day);
                }else if (i==1){
                     rootView.findViewById(R.id.day2).setBackgroundResource(R.drawable.shape_choose_day);
                 } else if (i==2){
                     rootView.findViewById(R.id.day3).setBackgroundResource(R.drawable.shape_choose_day);
                 }else if (i==3){
                     rootView.findViewById(R.id.day4).setBackgroundResource(R.drawable.shape_choose_day);
                 }else if (i==4){
                     rootView.findViewById(R.id.day5).setBackgroundResource(R.drawable.shape_choose_day);
                 }else if (i==5){
                     rootView.findViewById(R.id.day6).setBackgroundResource(R.drawable.shape_choose_day);
                 }else if (i==6){
                     rootView.findViewById(R.id.day7).setBackgroundResource(R.drawable.shape_choose_day);
                 }
            }
        }
        // Fills the grid row by row: k = i % 7 picks the weekday column and j counts rows, rising
        // each time a row starts. So i = 0 gives column 0 slot 1, i = 8 gives column 1 slot 2, and
        // i = 48 gives column 6 slot 7.
        int j = 0;
        List<KechenBean> list = new ArrayList<>();
        for (int i = 0; i < 7*7; i++) {
            KechenBean kechenBean = new KechenBean();
            int k = i %7;
            kechenBean.setDay(weekDates[k]);
            if (k ==0){
                j++;
            }
            kechenBean.setKe(j);
            list.add(kechenBean);
        }
        rv.setLayoutManager(new GridLayoutManager(mActivity,7));
        KeChenAdapter keChenAdapter = new KeChenAdapter(mActivity,list,R.layout.item_ke);
        rv.setAdapter(keChenAdapter);
        if (kechenList!=null&&kechenList.size()>0) {
            for (int i = 0; i < list.size(); i++) {
                for (int k = 0; k < kechenList.size(); k++) {
                    // A saved lesson lands on the cell with the same date and slot number; lessons
                    // from other weeks match no cell.
                    if (kechenList.get(k).getDay().equals(list.get(i).getDay())&&kechenList.get(k).getKe()==(list.get(i).getKe())) {
                        KechenBean kechenBean = list.get(i);
                         kechenBean.setTeachName(kechenList.get(k).getTeachName());
                        kechenBean.setName(kechenList.get(k).getName());
                        kechenBean.setHouse(kechenList.get(k).getHouse());
                        kechenBean.setKe(kechenList.get(k).getKe());
                    }
                }
            }
            // The adapter was attached before the cells were filled, so it must be told that the
            // data changed.
            keChenAdapter.notifyDataSetChanged();
        }
        keChenAdapter.setOnItemClickListener(new KeChenAdapter.KeChenItemListener() {
            @Override
            public void onItemClick(int pos) {
                try {
                    KechenBean   bean = list.get(pos);
                    // Both date strings are parsed to midnight instants. A negative difference
                    // means the cell's day is before today, and editing that cell is refused.
                    if (selectedDate!=null&& bean.getDay()!=null){
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date start = sdf.parse(selectedDate);
                        long longb = start.getTime();
                        Date end = sdf.parse(bean.getDay());
                        long longc = end.getTime() - longb;
                        if (longc<0) {
                            ToastUtils.showShort("选择的日期已经过期，请重新添加");
                            return;
                        }
                    }
                    KechenEditDialog kechenEditDialog = new KechenEditDialog(mActivity, bean);
                    kechenEditDialog.show();
                    kechenEditDialog.setOnClickListener(new KechenEditDialog.KechenEditListener() {
                        @Override
                        public void onSaved(KechenBean kechenBean) {
                            keChenAdapter.notifyDataSetChanged();
                            // Reloads the stored list instead of reusing kechenList, so the update
                            // starts from what preferences currently hold.
                            kechenList = new Gson().fromJson(SPUtils.getInstance().getString("ke", null), new TypeToken<List<KechenBean>>() { }.getType());
                            if (kechenList!=null&& kechenList.size()>0) {
                                for (int i = 0; i < kechenList.size(); i++) {
                                    // Removes only the first stored lesson with the same day and
                                    // slot, then appends the new one, so each day-and-slot pair
                                    // keeps a single entry.
                                    if (kechenList.get(i).getDay().equals(kechenBean.getDay())
                                            &&kechenList.get(i).getKe()==(kechenBean.getKe())) {
                                        kechenList.remove(i);
                                        break;
                                    }
                                }
                                kechenList.add(kechenBean);
                                String json = new Gson().toJson(kechenList);
                                SPUtils.getInstance().put("ke",json);
                            }else{
                                List<KechenBean> arr = new ArrayList<>();
                                arr.add(kechenBean);
                                kechenList = arr;
                                String json = new Gson().toJson(arr);
                                SPUtils.getInstance().put("ke",json);
                            }
                        }
                    });
                }catch (ParseException e){
                    // An unparsable date string is rethrown as an unchecked exception.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewModelObserve() {

    }

    @Override
    public void initEvent() {

    }
}
