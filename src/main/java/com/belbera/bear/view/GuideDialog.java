/*
 * Builds a full-screen dialog from whichever layout getInstance last chose, and binds only that
 * layout's views. The layouts are a three-section guide overlay, a three-page intro pager with
 * dots and captions, a swipeable image viewer with a dot grid and a save popup, or one tappable
 * image. getInstance keeps one shared instance together with a static host activity and layout id,
 * and it must set these statics before construction because the constructor inflates from them.
 * Callers then chain setGuideStep, setImages or loadImage to match the layout before showing.
 * Listener classes in the package read the static activity and the package-visible view fields.
 * pageViews and selectedFlags back the pager and grid adapters.
 */
package com.belbera.bear.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.imgselect.ImageLoader;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.util.SettingsStore;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class GuideDialog extends Dialog {

    /**
     * Bound only for dialog_guide_com_circle, like the other guide button views below; for other
     * layouts it stays null, which is why the close listeners clear these bitmaps inside a
     * catch-all.
     */
    ImageView closeImage;

    ImageView goThereImage;

    ImageView closeImage1;

    /**
     * for_com导航的去看看按钮
     */
    ImageView golookImage;

    ImageView oldUserKnowImage;

    /**
     * Host activity shared by every dialog and read by the package's listeners; getInstance
     * overwrites it on each call, and it is the Context for created views, image loaders and the
     * save popup.
     */
    static FragmentActivity activity;

    /**
     * The one dialog handed out by getInstance; replaced when the requested layout differs from
     * the stored one or the host activity changes.
     */
    private static GuideDialog instance;

    /**
     * Layout the constructor inflates. It stays 0 until getInstance first runs, and while it is 0
     * initLayout sets no content at all.
     */
    private static int layoutId;

    /**
     * Created in getInstance only when the viewer layout is requested, and used by setImages to
     * load each page's picture.
     */
    private static FinalBitmap bitmapLoader;

    private View contentView;

    private RelativeLayout guideComCircleLayout;

    private RelativeLayout guideForComLayout;

    private LinearLayout oldUserGuideLayout;

    /**
     * 微商引导界面的三个view
     */
    private ImageView guideImage1;
    private ImageView guideImage2;
    private ImageView guideImage3;

    private ImageView bigPicOneImage;

    /**
     * Page views for whichever pager this layout uses: the three intro images from initGuideViews
     * or one ImageView per URL from setImages. Both pager adapters index into this list directly,
     * so it must be filled before an adapter is attached.
     */
    private List<View> pageViews;

    private ViewPager guidePager;
    private ViewPager bigPicPager;
    private LinearLayout indicatorLayout;
    private TextView guideTitleText;
    private TextView guideSubtitleText;

    /** 开始赚钱按钮 */
    private Button startEarnButton;

    private ImageView indicator1;
    private ImageView indicator2;
    private ImageView indicator3;

    private LinearLayout bigPicFootLayout;
    private GridView bigPicGrid;
    /**
     * One entry per viewer image, 1 for the page marked current and 0 elsewhere; EmojiAdapter
     * sizes the dot grid and picks each dot image from it.
     */
    int[] selectedFlags;

    /**
     * Adapter attached to the dot grid in setImages; it holds no state of its own and reads
     * selectedFlags each time a dot is drawn.
     */
    EmojiAdapter emojiAdapter;

    /**
     * Inflates using the static layoutId and activity, so getInstance assigns both before calling
     * this.
     */
    public GuideDialog(Context context, int theme) {
        super(context, theme);
        initLayout(context);
    }

    /**
     * Skips initLayout, so a dialog built this way has no content view and none of the view fields
     * are bound.
     */
    protected GuideDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public GuideDialog(Context context) {
        super(context);
        initLayout(context);
    }

    // 保存图片的气泡窗口
    PopupWindow savePopup = null;

    /**
     * Bound to the looper of the thread that constructs the dialog; SaveResultHandler closes
     * savePopup and shows a toast when it receives a message whose what is 2.
     */
    Handler handler = new SaveResultHandler(GuideDialog.this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置宽高为全屏
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Window size is set here rather than in initLayout, so the full-screen size is applied
        // when the dialog is created for its first show.
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(p);
    }

    /**
     * Does nothing while layoutId is 0. Otherwise it inflates the layout and binds only the views
     * that layout contains, leaving the other layouts' fields null, so the setter a caller chains
     * must match the chosen layout.
     */
    private void initLayout(final Context context) {
        if (layoutId != 0) {
            contentView = View.inflate(context, layoutId, null);
            switch (layoutId) {
                case R.layout.dialog_guide_com_circle:
                    closeImage = (ImageView) contentView.findViewById(R.id.img_close_dlg);
                    goThereImage = (ImageView) contentView.findViewById(R.id.img_btn_gothere);
                    guideComCircleLayout = (RelativeLayout) contentView.findViewById(R.id.guide_com_circle);
                    // for_com的导航界面
                    guideForComLayout = (RelativeLayout) contentView.findViewById(R.id.guide_for_com);
                    golookImage = (ImageView) contentView.findViewById(R.id.img_btn_golook);
                    closeImage1 = (ImageView) contentView.findViewById(R.id.img_close_dlg1);

                    // 老帐号引导布局
                    oldUserGuideLayout = (LinearLayout) contentView.findViewById(R.id.old_user_guide);
                    oldUserKnowImage = (ImageView) contentView.findViewById(R.id.old_user_know);
                    break;

                case R.layout.dialog_guide_microbusiness:
                    guidePager = (ViewPager) contentView.findViewById(R.id.pro_vp);

                    // 不可以滑过的动画
                    guidePager.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    indicatorLayout = (LinearLayout) contentView.findViewById(R.id.pro_vp_indicator);
                    startEarnButton = (Button) contentView.findViewById(R.id.start_earn);
                    guideTitleText = (TextView) contentView.findViewById(R.id.guide_tv_1);
                    guideSubtitleText = (TextView) contentView.findViewById(R.id.guide_tv_2);
                    // Needs indicatorLayout bound first because it adds the three dots there, and
                    // it must fill pageViews before GuidePagerAdapter is attached below.
                    initGuideViews();
                    // The pager gets full parent width and a fixed height of 390dp, converted to
                    // pixels through DensityUtil with the activity's display.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 390));
                    guidePager.setLayoutParams(layoutParams);
                    guidePager.setAdapter(new GuidePagerAdapter());
                    guidePager.setOnPageChangeListener(new PageSelectListener(
                            GuideDialog.this));
                    startEarnButton.setOnClickListener(new OpenShopClickListener(
                            GuideDialog.this));
                    // Syncs dots and captions with page 0 before any swipe happens.
                    updateIndicator(0);
                    break;

                case R.layout.dialog_look_bigpic:
                    bigPicPager = (ViewPager) contentView.findViewById(R.id.vp_look_bigpic);
                    bigPicFootLayout = (LinearLayout) contentView.findViewById(R.id.foot_bigpic);
                    bigPicGrid = (GridView) contentView.findViewById(R.id.look_bigpic_grid);
                    break;

                case R.layout.dialog_look_bigpic_one:
                    bigPicOneImage = (ImageView) contentView.findViewById(R.id.dg_look_bigpic_one);
                    bigPicOneImage.setOnClickListener(new DismissClickListener(GuideDialog.this));
                    break;

                // Unknown layout ids are still inflated and set as content below, just with
                // nothing bound.
                default:
                    break;
            }

            setContentView(contentView);
            // Touches outside the window don't cancel it, so the dialog closes through its own
            // buttons or other cancel paths.
            setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 加载看大图的一个图片界面
     *
     * @param imageUrl 图片地址
     */
    public GuideDialog loadImage(final String imageUrl, final boolean isGif) {
        // Needs the single-picture layout, the only one that binds bigPicOneImage. GIF URLs go
        // through the package's ImageLoader and other URLs through Picasso with the static
        // activity as context; the dialog is returned for chaining.
        if (isGif) {
            ImageLoader.getInstance().displayImage(imageUrl, bigPicOneImage);
        } else {
            Picasso.with(activity).load(imageUrl).into(bigPicOneImage);
        }
        return this;
    }

    /**
     * 加载看大图的图片界面
     *
     * @param imageUrls 图片url的集合
     * @param showIndex 当前显示的图片索引
     */
    public GuideDialog setImages(final List<String> imageUrls, final int showIndex) {
        // Replaces pageViews and selectedFlags on every call; needs the viewer layout, since
        // bigPicGrid and bigPicPager are bound only there.
        pageViews = new ArrayList<>();
        // One column per URL lays the dots out in a single row.
        bigPicGrid.setNumColumns(imageUrls.size());
        selectedFlags = new int[imageUrls.size()];

        // 为pageView加载图片
        for (int index = 0; index < imageUrls.size(); ++index) {
            // Only showIndex is marked, e.g. three URLs with showIndex 1 give flags {0, 1, 0}; an
            // index outside the list marks no dot.
            if (index == showIndex) {
                selectedFlags[index] = 1;
            } else {
                selectedFlags[index] = 0;
            }
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams loParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            loParams.bottomMargin = DensityUtil.dip2px(activity, 55);
            imageView.setLayoutParams(loParams);
            String imgStr = imageUrls.get(index);
            // Each page captures its own URL, so a long press acts on the image of that page
            // rather than on the current index.
            imageView.setOnLongClickListener(new TagLongClickListener(GuideDialog.this, imgStr));
            // Loaded through the FinalBitmap that getInstance created for this layout.
            bitmapLoader.display(imageView, imageUrls.get(index));
            pageViews.add(imageView);
        }

        emojiAdapter = new EmojiAdapter();
        bigPicGrid.setAdapter(emojiAdapter);
        // Both adapters are attached before setCurrentItem so the pager can jump straight to
        // showIndex.
        bigPicPager.setAdapter(new ImagePagerAdapter());
        bigPicPager.setOnPageChangeListener(new IndicatorPageListener(GuideDialog.this));
        bigPicPager.setCurrentItem(showIndex);

        return this;
    }

    /**
     * 显示微商引导界面的某一步
     *
     * @param step    引导的某一步
     * @param goodsId 商品id
     */
    public GuideDialog setGuideStep(final int step, final String goodsId) {
        // Shows exactly one of the three overlay sections and wires that section's buttons; step
        // values other than 0, 1 and 2 change nothing. goodsId is used only by step 0, and the
        // dialog must have been built with dialog_guide_com_circle, since the fields used here are
        // bound only there.
        if (step == 0) {
            guideForComLayout.setVisibility(View.GONE);
            guideComCircleLayout.setVisibility(View.VISIBLE);
            oldUserGuideLayout.setVisibility(View.GONE);

            closeImage.setOnClickListener(
                    new ShareClickListener(GuideDialog.this));
            goThereImage.setOnClickListener(
                    new ShareGoodsClickListener(GuideDialog.this, goodsId));
        } else if (step == 1) {
            guideForComLayout.setVisibility(View.VISIBLE);
            guideComCircleLayout.setVisibility(View.GONE);
            oldUserGuideLayout.setVisibility(View.GONE);

            // 关闭图片组件
            closeImage1.setOnClickListener(new ForEarnClickListener(GuideDialog.this));
            // 去微商学院看看点击事件
            golookImage.setOnClickListener(new GuideGoLookListener(GuideDialog.this));
        } else if (step == 2) {
            // 老用户的引导框
            oldUserGuideLayout.setVisibility(View.VISIBLE);
            guideComCircleLayout.setVisibility(View.GONE);
            guideForComLayout.setVisibility(View.GONE);
            // 老用户的引导框点击了我知道了后就直接消失
            oldUserKnowImage.setOnClickListener(new GuideCloseListener(GuideDialog.this));
        }
        return this;
    }

    /**
     * 初始化引导界面的图片
     *
     */
    private void initGuideViews() {
        // Replaces pageViews with three full-size intro images and appends three dots to
        // indicatorLayout; it runs once per construction on a freshly inflated layout, so that
        // layout ends up holding exactly three dots.
        pageViews = new ArrayList<>();
        guideImage1 = new ImageView(activity);
        guideImage2 = new ImageView(activity);
        guideImage3 = new ImageView(activity);
        guideImage1.setBackgroundResource(R.drawable.guide_image1);
        guideImage2.setBackgroundResource(R.drawable.guide_image2);
        guideImage3.setBackgroundResource(R.drawable.guide_image3);

        guideImage1.setScaleType(ImageView.ScaleType.FIT_XY);
        guideImage2.setScaleType(ImageView.ScaleType.FIT_XY);
        guideImage3.setScaleType(ImageView.ScaleType.FIT_XY);

        guideImage1.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        guideImage2.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        guideImage3.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        pageViews.add(guideImage1);
        pageViews.add(guideImage2);
        pageViews.add(guideImage3);

        // Dot 1 starts lit to match page 0.
        indicator1 = new ImageView(activity);
        indicator1.setImageResource(R.drawable.emojicon_on);

        // params1 carries a 15dp left margin and goes to dot 3, and params2 a 15dp right margin
        // and goes to dot 1, so dot 2 with default params sits 15dp from each neighbour.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.leftMargin = DensityUtil.dip2px(activity, 15);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.rightMargin = DensityUtil.dip2px(activity, 15);
        indicator1.setLayoutParams(params2);

        indicatorLayout.addView(indicator1);

        indicator2 = new ImageView(activity);
        indicator2.setImageResource(R.drawable.emojicon_off);
        indicatorLayout.addView(indicator2);

        indicator3 = new ImageView(activity);
        indicator3.setImageResource(R.drawable.emojicon_off);
        indicator3.setLayoutParams(params1);
        indicatorLayout.addView(indicator3);

    }

    /**
     * 更新引导界面的小点以及文字说明
     *
     * @param selectedIndex 引导界面被选择的某一页
     */
    void updateIndicator(final int selectedIndex) {
        // Lights only the dot for the given page and sets that page's title and subtitle; indices
        // outside 0 to 2 leave everything as it was.
        switch (selectedIndex) {
            case 0:
                indicator1.setImageResource(R.drawable.emojicon_on);
                indicator2.setImageResource(R.drawable.emojicon_off);
                indicator3.setImageResource(R.drawable.emojicon_off);
                guideTitleText.setText("0费用、0推广入驻无门槛");
                guideSubtitleText.setText("1000＋优质货源批发分销");
                break;
            case 1:
                indicator1.setImageResource(R.drawable.emojicon_off);
                indicator2.setImageResource(R.drawable.emojicon_on);
                indicator3.setImageResource(R.drawable.emojicon_off);
                guideTitleText.setText("各类社交平台一键转发");
                guideSubtitleText.setText("人性化传播让货卖的更好");
                break;
            case 2:
                indicator1.setImageResource(R.drawable.emojicon_off);
                indicator2.setImageResource(R.drawable.emojicon_off);
                indicator3.setImageResource(R.drawable.emojicon_on);
                guideTitleText.setText("代客下单一件代发0库存");
                guideSubtitleText.setText("专业知识培训手把手教你卖");
                break;
            default:
                break;

        }
    }

    /**
     * 初始化布局，并且生成layoutId对应的对话框，单例
     *
     * @param activity  context
     * @param layoutId  要显示的layoutId
     * @param theme     对话框的style
     */
    public static GuideDialog getInstance(
            final FragmentActivity activity, final int layoutId, final int theme) {
        // The static host is seeded only when none was ever stored, so the equality check below
        // compares against the previous caller.
        if (GuideDialog.activity == null) {
            GuideDialog.activity = activity;
        }
        // Same or first layout: reuse the instance unless none exists yet or the host changed.
        // Different layout: always rebuild. E.g. calling with layout A then B rebuilds for B, and
        // a later B call from the same activity returns that same dialog.
        if (GuideDialog.layoutId == 0 || GuideDialog.layoutId == layoutId) {
            if (instance == null || !GuideDialog.activity.equals(activity)) {
                // The statics are written before new GuideDialog because the constructor inflates
                // from them.
                synchronized (CustomDialog.class) {
                    GuideDialog.layoutId = layoutId;
                    GuideDialog.activity = activity;
                    instance = new GuideDialog(activity, theme);
                }
            }
        } else {
            synchronized (CustomDialog.class) {
                GuideDialog.layoutId = layoutId;
                GuideDialog.activity = activity;
                instance = new GuideDialog(activity, theme);
            }
        }

        // Reassigned even when the instance is reused, so listeners and loaders see the latest
        // caller.
        GuideDialog.activity = activity;
        // A fresh FinalBitmap is created on each viewer request, ready for setImages.
        if (layoutId == R.layout.dialog_look_bigpic) {
            bitmapLoader = FinalBitmap.create(GuideDialog.activity);
        }
        return instance;
    }

    /**
     * 显示保存图片的气泡窗口
     *
     * @param v        用于锚定气泡窗口位置的视图
     * @param imageUrl 图片地址
     */
    public void showSavePopup(final View v, final String imageUrl) {
        // Closes any popup still showing so only one is open at a time; exceptions from this are
        // ignored.
        try {
            if (savePopup != null && savePopup.isShowing()) {
                savePopup.dismiss();
                savePopup = null;
            }
        } catch (Exception ex) {
        }
        View popupView = LayoutInflater.from(activity).inflate(
                R.layout.save_img, null);

        // The 180 by 35dp size is applied to the text button inside the popup; the popup itself
        // wraps that content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(activity, 180), DensityUtil.dip2px(activity, 35));

        savePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        savePopup.setBackgroundDrawable(new BitmapDrawable());
        // Focusable so the popup receives input while it is shown.
        savePopup.setFocusable(true);
        savePopup.setOutsideTouchable(false);
        TextView copyContent = (TextView) popupView.findViewById(R.id.tv_save_img);
        copyContent.setLayoutParams(params);

        // A tap on the text starts saving the image behind this URL.
        copyContent.setOnClickListener(new SaveImageClickListener(GuideDialog.this, imageUrl));
        // The offset is a quarter of the width SettingsStore reports plus 105 px to the right, and
        // half the anchor's height up plus 100 px down; e.g. width 1080 and anchor height 600 give
        // x 375 and y -200.
        savePopup.showAsDropDown(v, SettingsStore.getWidthPixels() / 4 + 105, -v.getHeight() / 2 + 100);
    }

    /**
     * 保存当前图片的流到本地
     *
     * @param inputStream 图片的输入流
     * @param fileName    保存的文件名
     */
    public void saveStream(InputStream inputStream, String fileName) {
        // Saves into a fixed folder under external storage, creating it if needed, and deletes any
        // existing file of the same name first.
        String path0 = Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg/WeiXin";
        File file0 = new File(path0);
        if (!file0.exists()) {
            file0.mkdirs();
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg/WeiXin", fileName);
        //如果文件存在就删除
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);

            // Copies in 8 KB chunks until read returns -1. Errors are only printed, and
            // inputStream is not closed here, so the caller still owns it.
            byte[] buffer = new byte[8192];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Only fos is closed; bos was flushed inside the try, so its buffered bytes are
            // already written when no exception occurred.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Serves the viewer's pageViews, adding and removing the same ImageView objects instead of
     * recreating them, and gives each page a tap listener when it is instantiated.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        final GuideDialog owner = GuideDialog.this;

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            // Pages are their own keys, since instantiateItem returns the view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(final View container, final int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            pageViews.get(position)
                    .setOnClickListener(new InnerDismissClickListener(this));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(final View container, final int position, final Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));

        }

    }

    // 微商引导页的适配器

    public class GuidePagerAdapter extends PagerAdapter {

        /**
         * Same page handling for the intro pager, but without tap listeners.
         */
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(final View container, final int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(final View container, final int position, final Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));

        }

    }

    /**
     * One dot per selectedFlags entry; getView ignores convertView and builds a new ImageView each
     * time, so the flags alone decide which dot is lit.
     */
    class EmojiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return selectedFlags.length;
        }

        @Override
        public Object getItem(final int position) {
            // Returns the flag itself, 0 or 1, boxed as an Integer.
            return selectedFlags[position];
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            ImageView emojiView;
            emojiView = new ImageView(activity);
            if (selectedFlags[position] == 1) {
                emojiView.setImageResource(R.drawable.emojicon_on);
            } else {
                emojiView.setImageResource(R.drawable.emojicon_off);
            }

            return emojiView;
        }
    }
}
