/*
 * Switches which fragment is visible in one container of an activity or parent fragment, treating
 * the fragment shown there as the current tab. showTabFragment finds an existing instance by tag
 * or builds one through its no-argument constructor, hides the previous tab, removes tracked
 * fragments placed in other containers and shows the chosen one. currFragments is left holding
 * just the shown fragment, which getCurrFragment reports. setContainerId should be called before
 * the first switch, since new fragments are added to and matched against that id.
 */
package com.jalrotor.carsafe.mgr;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrotor.carsafe.base.BaseFragment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * UI页面内部展示某一个Fragment的管理类，处理容器内部的Fragment切换；
 *
 */
public final class FragmentMgr {
    private final FragmentManager mManager;
    /**
     * Tag of the fragment last shown, used to find and hide it on the next switch; null before the
     * first switch.
     */
    private String mCurrTabFragmentTag;

    /**
     * After each completed showTabFragment it holds only the fragment just shown; its first entry
     * is what getCurrFragment returns.
     */
    private List<BaseFragment> currFragments = new CopyOnWriteArrayList<>();

    /**
     * Stays 0 until setContainerId is called; fragments stamped with any other id count as non-tab
     * fragments and are dropped on the next switch.
     */
    private int containerId;

    public FragmentMgr(Fragment owner) {
        this.mManager = owner.getChildFragmentManager();
    }

    public FragmentMgr(FragmentActivity owner) {
        this.mManager = owner.getSupportFragmentManager();
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public boolean isTabFragment(int containerId) {
        return containerId == this.containerId;
    }

    public void showTabFragment(Class<? extends BaseFragment> clazz) {
        List<BaseFragment> fragments = getFragmentsByClass(clazz);
        // Asking for the tab already shown returns before any transaction is begun.
        if(fragments.size()>0){
            final BaseFragment fragment = fragments.get(0);
            if (fragment == getCurrFragment()) return;
        }

        final FragmentTransaction transaction = mManager.beginTransaction();
        // The previous tab is hidden rather than removed, so its state and views remain for a
        // later switch back.
        if(mCurrTabFragmentTag!=null){
            final Fragment currentFragment = mManager.findFragmentByTag(mCurrTabFragmentTag);
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
        }

        final BaseFragment tabFragment;
        if (fragments.isEmpty()) {
            tabFragment = createFragmentByClass(clazz, containerId);
            if (tabFragment != null) {
                transaction.add(containerId, tabFragment, getFragmentTag(tabFragment));

                // A successful removeFragment deletes the entry, shifting the next one into index
                // i, so i stays put in that case.
                int i=0;
                while (currFragments.size() > i){
                    BaseFragment fragment = currFragments.get(i);
                    if(!isTabFragment(fragment.getContainerId())){
                        removeFragment(fragment);
                        // A removal refused after the state was saved leaves it listed: go past it.
                        if(currFragments.contains(fragment)) i++;
                    }
                    else{
                        i++;
                    }
                }
                // Clearing drops any tab entries the walk kept, leaving the new fragment as the
                // only tracked one.
                currFragments.clear();
                currFragments.add(tabFragment);
            }
        } else {
            if(!currFragments.isEmpty()){
                int i=0;
                while (currFragments.size() > i){
                    BaseFragment fragment = currFragments.get(i);
                    if(!isTabFragment(fragment.getContainerId())){
                        removeFragment(fragment);
                        // A removal refused after the state was saved leaves it listed: go past it.
                        if(currFragments.contains(fragment)) i++;
                    }
                    else{
                        i++;
                    }
                }
            }
            // When several instances of the class exist, only the first match is reused.
            tabFragment = fragments.get(0);
            currFragments.clear();
            currFragments.add(tabFragment);
            // The show pairs with the hide above; both are applied by this one transaction.
            transaction.show(tabFragment);
        }
        // A fragment class that cannot be created shows nothing new; the current tab stays.
        if (tabFragment == null) return;
        mCurrTabFragmentTag = getFragmentTag(tabFragment);
        // commit throws IllegalStateException once the host has saved its state; the error is only
        // printed, and mCurrTabFragmentTag already names the new tab.
        try {
            transaction.commit();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }


        // Runs the committed transaction at once, so added and shown state is up to date when this
        // method returns.
        mManager.executePendingTransactions();
    }


    /**
     * Pops the top back stack entry immediately, removes the fragment, drops it from
     * currFragments, then tells the new current fragment it is visible. An IllegalStateException
     * from any step is printed and swallowed; if it comes before the list update, the fragment
     * stays listed, which the loops in showTabFragment check for.
     */
    public void removeFragment(BaseFragment fragment){
        if(fragment!=null){
            try {
                mManager.popBackStackImmediate();
                FragmentTransaction transaction = mManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
                if(fragment!=null){
                    // The loop only checks that some entry has the same class name; what is
                    // removed is the given instance.
                    for (int i=0;i<currFragments.size();i++){
                        Fragment fragment1 = currFragments.get(i);
                        if(fragment1!=null&&TextUtils.equals(fragment1.getClass().getName(),fragment.getClass().getName())){
                            currFragments.remove(fragment);
                            break;
                        }
                    }
                }
                // Passing false tells the fragment now first in currFragments, if added, that it
                // is shown; with an empty list nothing is notified.
                notifyFragmentHiddenChanged(getCurrFragment(),false);
            }catch (IllegalStateException e){
                e.printStackTrace();
            }

        }
    }

    public BaseFragment getCurrFragment(){
        if(currFragments.size()>0){
            return currFragments.get(0);
        }
        else{
            return null;
        }
    }

    /**
     * Needs a public no-argument constructor; any failure, such as an abstract class or a throwing
     * constructor, is printed and yields null.
     */
    private BaseFragment createFragmentByClass(Class<? extends BaseFragment> clazz, int containerId) {
        BaseFragment fragment = null;
        try {
            Constructor c = clazz.getConstructor();
            fragment = (BaseFragment) c.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(fragment != null) {
            // Stamping the container id makes the new fragment count as a tab fragment for
            // isTabFragment.
            fragment.setContainerId(containerId);
        }
        return fragment;
    }

    private String getFragmentTag(BaseFragment fragment) {
        return fragment.getUniqueTag();
    }

    public List<BaseFragment> getFragmentsByClass(Class<? extends BaseFragment> clz) {
        // The trailing hyphen keeps similar names apart: for class a.Tab the prefix is "a.Tab-",
        // which matches "a.Tab-1" but not "a.TabList-1".
        String className = clz.getName() + "-";
        List<Fragment> serverList = mManager.getFragments();
        List<BaseFragment> clientList = new ArrayList<BaseFragment>();

        Fragment f;
        if(serverList != null) {
            for(int i = 0; i < serverList.size(); ++i) {
                f = serverList.get(i);
                if(f != null && f.getTag()!= null && f.getTag().startsWith(className)) {
                    // The cast takes every fragment with a matching tag to be a BaseFragment.
                    clientList.add((BaseFragment) f);
                }
            }
        }

        return clientList;
    }


    /**
     * Only added fragments are notified, so one not attached to the manager is not told it became
     * visible.
     */
    private void notifyFragmentHiddenChanged(BaseFragment fragment, boolean hidden) {
        if(fragment != null && fragment.isAdded()) {
            fragment.onHiddenChanged(hidden);
        }
    }
}
