/*
 * Hosts a list of share posts: onCreate publishes the activity in a static field, sets the title
 * from the intent, adds the primary list fragment to the container and binds the two tab views.
 * Tab clicks go to listeners that receive this activity, and hideFragments hides whichever
 * fragments exist.
 */
package com.belbera.bear.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.bean.PostTaskBean;
import com.belbera.bear.fragment.PostListFragment;
import com.belbera.bear.fragment.PostListFragment2;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PostTaskActivity extends BaseActivity {
  private RelativeLayout backLayout;
  private TextView titleView;
  /**
   * Stays null until created outside this class; hideFragments checks for that.
   */
  PostListFragment secondaryFragment;

  TextView underWayView;
  TextView immOnLineView;

  /**
   * Created and added to the container in initViews.
   */
  PostListFragment2 primaryFragment;

  private List<PostTaskBean> postTasks;
  /**
   * Set in onCreate and cleared in onDestroy while it still points at the destroyed
   * instance.
   */
  public static PostTaskActivity instance = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.posttask_layout);
    // Published before the views are built, so listeners can reach the activity through this
    // field.
    instance = this;
    initViews();
    bindListeners();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // If a newer instance has already replaced the field, it keeps its reference when the old one
    // is destroyed.
    if (instance == this) {
      instance = null;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (isFinishing()) {
      Picasso.with(this).cancelTag(this);
    }
  }

  private void initViews() {
    backLayout = (RelativeLayout) findViewById(R.id.topback_layout);
    backLayout.setOnClickListener(new PostTaskCloseListener(this));
    titleView = (TextView) findViewById(R.id.topbar_title);
    // The fallback title is used when the title extra is missing or setText throws.
    try {
      String title = getIntent().getStringExtra("title");
      titleView.setText(title != null ? title : "分享文章");
    } catch (Exception e) {
      titleView.setText("分享文章");
    }
    underWayView = (TextView) findViewById(R.id.under_way);
    // The first tab starts disabled while the second stays clickable.
    underWayView.setEnabled(false);
    immOnLineView = (TextView) findViewById(R.id.imm_on_line);

    // Only this fragment is added at start; it is shown in the Post_Task_Fra container.
    primaryFragment = new PostListFragment2();
    FragmentTransaction fragmentTransaction = getSupportFragmentManager()
        .beginTransaction();
    fragmentTransaction.add(R.id.Post_Task_Fra, primaryFragment);
    fragmentTransaction.show(primaryFragment);
    fragmentTransaction.commit();
  }

  /**
   * Null checks let this run before either fragment exists.
   */
  public void hideFragments(FragmentTransaction fragmentTransaction) {
    if (primaryFragment != null)
      fragmentTransaction.hide(primaryFragment);
    if (secondaryFragment != null)
      fragmentTransaction.hide(secondaryFragment);
  }

  private void bindListeners() {
    // Each tab listener gets this activity so it can switch the fragments.
    underWayView.setOnClickListener(new PostTaskOnShelfTabListener(this));
    immOnLineView.setOnClickListener(new PostTaskOffShelfTabListener(this));
  }
}
