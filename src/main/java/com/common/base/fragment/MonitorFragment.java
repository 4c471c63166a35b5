/*
 * Shows a three-page ViewPager of monitoring screens (indicator list, map, radar) kept in step
 * with three tab buttons. onCreateView inflates the layout, then setUpViews binds the menu button,
 * tab buttons and pager, then initVpr builds the pages. The tabs and the pager share one selection
 * state through setStatu, which both button clicks and swipes call. setUpViews must run before
 * initVpr, because setStatu dereferences the buttons and pager it finds.
 */
package com.common.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.common.base.ResideMenu.ResideMenu;
import com.common.base.adapter.FragPagerAdp;
import com.common.base.main.MainActivity;
import com.common.base.main.Monitor.JCLeidaFragment;
import com.common.base.main.Monitor.JCListFragment;
import com.common.base.main.Monitor.JCMapFragment;
import com.ixtetra.geosafety.R;

import java.util.ArrayList;

public class MonitorFragment extends Fragment implements View.OnClickListener  {
    /**
     * Taken from the hosting MainActivity in setUpViews; the menu button uses it only to open the
     * side menu.
     */
    private ResideMenu resideMenu;
    private View parentView;
    private Button JCList; // 监测指标列表
    private Button JCMap; // 监测指标地图
    private Button JCLeida; // 监测雷达
    private ViewPager mMainVpr;

    /**
     * Index order is the tab index used by setStatu: 0 list, 1 map, 2 radar.
     */
    private ArrayList<Fragment> mFragList = new ArrayList<Fragment>();// fragment对象

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_monitor, container, false);
        setUpViews();
        initVpr();
        return parentView;
    }

    private void setUpViews() {
        // Casting to MainActivity makes this fragment usable only inside that activity; any other
        // host throws ClassCastException.
        final MainActivity parentActivity = (MainActivity) getActivity();
        resideMenu = parentActivity.getResideMenu();
        parentView.findViewById(R.id.btn_open_menu).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                    	// Passes 0 to ResideMenu.openMenu, the same argument the chat screen uses.
                    	resideMenu.openMenu(0);
                    }
                }
                );
        
        JCList=(Button) parentView.findViewById(R.id.jc_list);
        JCMap=(Button) parentView.findViewById(R.id.jc_map);
        JCLeida=(Button) parentView.findViewById(R.id.jc_leida);
        
        JCList.setOnClickListener(this);
        JCMap.setOnClickListener(this);
        JCLeida.setOnClickListener(this);
        
        mMainVpr = (ViewPager) parentView.findViewById(R.id.mainVpr);
    }

    void initVpr() {
        // Prevents duplicate pages when the view is recreated on a retained fragment instance,
        // since mFragList outlives the view.
        mFragList.clear();

        mFragList.add(new JCListFragment());
        mFragList.add(new JCMapFragment());
        mFragList.add(new JCLeidaFragment());

        // Child fragments belong to this fragment's own manager, so their lifecycle follows this
        // fragment.
        mMainVpr.setAdapter(new FragPagerAdp(getChildFragmentManager(), mFragList));

        // Sets the first tab as selected before the page listener exists, so the initial highlight
        // does not rely on a callback.
        setStatu(0);
        mMainVpr.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setStatu(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    /**
     * Exactly one button is selected per valid flag, for example flag 2 selects JCLeida and shows
     * the radar page. Values outside 0 to 2 match no branch and leave both the buttons and the
     * page unchanged.
     */
    private void setStatu(int flag) {
        if (flag == 0) {
        	JCList.setSelected(true);
        	JCMap.setSelected(false);
        	JCLeida.setSelected(false);
            mMainVpr.setCurrentItem(0);
        } else if(flag==1){
        	JCList.setSelected(false);
        	JCMap.setSelected(true);
        	JCLeida.setSelected(false);
            mMainVpr.setCurrentItem(1);
        }else if(flag==2){
        	JCList.setSelected(false);
        	JCMap.setSelected(false);
        	JCLeida.setSelected(true);
            mMainVpr.setCurrentItem(2);
        }
    }
    
	/**
	 * Button ids map to the same indices as mFragList, so a click and a swipe to the same page
	 * produce identical state.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jc_list:
			setStatu(0);
			break;
		case R.id.jc_map:
			setStatu(1);
			break;
		case R.id.jc_leida:
			setStatu(2);
			break;
		default:
			break;
		}
	}

}
