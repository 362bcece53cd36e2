/*
 * A DialogFragment that inflates a layout resource and fills it with a content view, an optional
 * close button and a row of buttons, then hands clicks to a listener that can keep the dialog
 * open. The constructor picks the layout and theme, and the chained setters store texts, ids and
 * content before the dialog is shown. onCreateView inflates the layout and calls createSubViews,
 * which reuses Buttons already in the row or builds new ones from templates found by parsing the
 * layout XML. onStart parses the layout again to size the root view and then applies width,
 * height, gravity and animation to the window. Button texts, ids, backgrounds and the close flag
 * survive recreation through the saved Bundle, but the content does not.
 */
package com.common.googlepay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.common.googlepay.ad.ActivityManager;
import com.common.googlepay.ad.ConstDefine;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 一个通用的，可替换按钮、内容布局、主题，并且可自定义关闭按钮的对话框布局。也可以直接使用。
 * 主题由 {@link #getDefaultTheme()} 提供
 * 布局由 {@link #getDefaultLayout()} 提供
 * 如果想自定义布局：新建一个继承自本类的类，重写{@link #getDefaultLayout()}，然后实现 {@link #createSubViews(ViewGroup)} 找到按钮组件，然后增加点击事件。
 */
public class BaseDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Callback for button clicks; button is the index in mButtons, or BUTTON_INDEX_CANCEL (-1) for
     * the close or cancel view and for cancelling the dialog. Returning true after a click keeps
     * the dialog open; onCancel ignores the return value.
     */
    public interface OnButtonClickListener {
        /**
         * @param button 哪个按钮被点击
         * @return 是否消费此事件
         */
        boolean onButtonClick(BaseDialog dialog, int button);
    }

    /**
     * Layout inflated as the dialog root. It is chosen in initBaseDialog and saved in the Bundle,
     * so a recreated fragment inflates the same layout.
     */
    private int mResId;
    /**
     * Content set by setContent; at most one of these two is non-empty, because each setter clears
     * the other.
     */
    protected int mContentResId;
    protected View mContentView;
    /**
     * Makes createSubViews run once per view lifetime; onDestroyView clears it so a new view is
     * filled again.
     */
    private boolean mCreated;

    private boolean mShowClose = false;

    protected OnButtonClickListener mListener;

    /**
     * Button texts come either from strings or from string resource ids; each setButtons overload
     * clears the other list.
     */
    private ArrayList<String> mButtonTextList;
    private ArrayList<Integer> mButtonTextResIdList;
    /**
     * Ids given to the buttons by position; buttons past the end of this list keep their own ids.
     */
    private ArrayList<Integer> mButtonIds;

    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_LAYOUT_RES_ID = "dialogLayoutResId";
    private static final String KEY_IS_SHOW_CLOSE = "isShowCloseButton";
    private static final String KEY_BUTTON_TEXT_LIST = "buttonTextList";
    private static final String KEY_BUTTON_TEXT_RES_LIST = "buttonTextResIdList";
    private static final String KEY_BUTTON_ID_LIST = "buttonIds";
    private static final String KEY_BACKGROUND_ONE_BUTTON = "oneButtonBackgroundResId";
    private static final String KEY_BACKGROUND_RIGHT_BUTTON = "rightButtonBackgroundResId";
    private static final String KEY_BACKGROUND_CENTER_BUTTON = "centerButtonBackgroundResId";
    private static final String KEY_BACKGROUND_LEFT_BUTTON = "leftButtonBackgroundResId";
    /**
     * Read only in onCreate, so it has to be set before the fragment is created to take effect.
     */
    protected boolean ifFullScreen;

    /**
     * Window width, gravity and height applied in onStart; subclasses change them before the
     * dialog starts.
     */
    protected int widthValue = WindowManager.LayoutParams.WRAP_CONTENT;
    protected int gravity = Gravity.CENTER;
    /**
     * Background resources for first, last, center and single buttons. Zero keeps the button's own
     * background; createSubViews overwrites them from Space tags in the button row.
     */
    protected int mFirstButtonBackgroundResId = 0;
    protected int mLastButtonBackgroundResId = 0;
    protected int mCenterButtonBackgroundResId = 0;
    protected int mOneButtonBackgroundResId = 0;
    protected int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
    /**
     * Index sent to the listener for the close and cancel views and for onCancel.
     */
    public static final int BUTTON_INDEX_CANCEL = -1;

    /**
     * 为对应索引项按钮获取实例
     * @param index 按钮顺序
     * @return 对应按钮，如果不存在则为null
     */
    public Button getButton(int index) {
        // mButtons stays null until createSubViews has built the row, so this returns null before
        // the view exists.
        if (index < 0 || mButtons == null) {
            return null;
        }

        if (index >= mButtons.size()) {
            return null;
        }

        return mButtons.get(index);
    }

    /**
     * Zero for either argument selects the default; BaseDialog(0, 0) uses getDefaultLayout() and
     * getDefaultTheme().
     */
    public BaseDialog(int layoutResId, int themeResId) {
        initBaseDialog(layoutResId, themeResId);
    }

    /**
     * The list is created lazily and null listeners are ignored; onDismiss calls them in the order
     * they were added.
     */
    public void addOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        if (onDismissListeners == null) {
            onDismissListeners = new ArrayList<>();
        }
        if (dismissListener != null) {
            onDismissListeners.add(dismissListener);
        }
    }

    public BaseDialog() {
        this(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ifFullScreen) {
            setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
            setStyle(DialogFragment.STYLE_NO_TITLE,R.style.FullScreenDialogWithStatusBarColorAccent);
        }
        // A non-null state means the fragment was recreated. The layout is restored only when
        // non-zero, so the constructor's choice stays otherwise.
        if (savedInstanceState != null) {
            int layoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES_ID);
            if (layoutRes != 0) {
                mResId = layoutRes;
            }
            mShowClose = savedInstanceState.getBoolean(KEY_IS_SHOW_CLOSE);
            mFirstButtonBackgroundResId = savedInstanceState.getInt(KEY_BACKGROUND_LEFT_BUTTON);
            mLastButtonBackgroundResId = savedInstanceState.getInt(KEY_BACKGROUND_RIGHT_BUTTON);
            mCenterButtonBackgroundResId = savedInstanceState.getInt(KEY_BACKGROUND_CENTER_BUTTON);
            mOneButtonBackgroundResId = savedInstanceState.getInt(KEY_BACKGROUND_ONE_BUTTON);
            mButtonTextList = savedInstanceState.getStringArrayList(KEY_BUTTON_TEXT_LIST);
            mButtonTextResIdList = savedInstanceState.getIntegerArrayList(KEY_BUTTON_TEXT_RES_LIST);
            mButtonIds = savedInstanceState.getIntegerArrayList(KEY_BUTTON_ID_LIST);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the same fields onCreate restores. Content is not saved, so a recreated dialog
        // shows no content unless it is set again.
        outState.putInt(KEY_LAYOUT_RES_ID, mResId);
        outState.putBoolean(KEY_IS_SHOW_CLOSE, mShowClose);
        outState.putInt(KEY_BACKGROUND_LEFT_BUTTON, mFirstButtonBackgroundResId);
        outState.putInt(KEY_BACKGROUND_RIGHT_BUTTON, mLastButtonBackgroundResId);
        outState.putInt(KEY_BACKGROUND_CENTER_BUTTON, mCenterButtonBackgroundResId);
        outState.putInt(KEY_BACKGROUND_ONE_BUTTON, mOneButtonBackgroundResId);
        outState.putStringArrayList(KEY_BUTTON_TEXT_LIST, mButtonTextList);
        outState.putIntegerArrayList(KEY_BUTTON_TEXT_RES_LIST, mButtonTextResIdList);
        outState.putIntegerArrayList(KEY_BUTTON_ID_LIST, mButtonIds);
        super.onSaveInstanceState(outState);
    }

    /**
     * Called from the constructor, so overrides of getDefaultLayout and getDefaultTheme run before
     * a subclass's own fields are initialised and must not depend on them.
     */
    protected void initBaseDialog( int layoutResId, int themeResId) {
        if (layoutResId != 0) {
            mResId = layoutResId;
        } else {
            mResId = getDefaultLayout();
        }

        // Dialogs start cancelable by back press or an outside touch; canCancel changes this.
        setCancelable(true);

        if (themeResId == 0) {
            setStyle(STYLE_NORMAL, getDefaultTheme());
        } else {
            setStyle(STYLE_NORMAL, themeResId);
        }
    }

    protected int getDefaultLayout() {
        return R.layout.google_dialog_base_default;
    }
    protected int getDefaultTheme() {
        return R.style.BaseTheme_BaseDialog;
    }
    public BaseDialog canCancel(boolean can) {
        setCancelable(can);
        return this;
    }

    /**
     * 是否显示关闭按钮
     */
    public BaseDialog showCloseButton(boolean isShow) {
        mShowClose = isShow;
        return this;
    }

    public boolean isShowCloseButton() {
        return mShowClose;
    }


    /**
     * 设置按钮文本
     *
     * @param buttonText 按钮
     */
    public BaseDialog setButtons(List<String> buttonText) {
        // An ArrayList argument is stored as is, not copied, so later changes to the caller's list
        // change the dialog's texts. Any resource-id texts are dropped, so the last setButtons
        // call wins.
        if (buttonText != null) {
            mButtonTextResIdList = null;
            if (buttonText instanceof ArrayList) {
                this.mButtonTextList = (ArrayList<String>) buttonText;
            } else {
                this.mButtonTextList = new ArrayList<>(buttonText);
            }
        }
        return this;
    }

    /**
     * 设置按钮文本
     *
     * @param buttonText 按钮
     */
    public BaseDialog setButtons(String... buttonText) {
        // Stores the strings as a list and drops resource-id texts; a null array changes nothing.
        if (buttonText != null) {
            mButtonTextResIdList = null;
            List<String> buttonTextList = Arrays.asList(buttonText);
            if (buttonTextList instanceof ArrayList) {
                this.mButtonTextList = (ArrayList<String>) buttonTextList;
            } else {
                this.mButtonTextList = new ArrayList<>(buttonTextList);
            }
        }
        return this;
    }

    /**
     * 设置按钮文本
     *
     * @param buttonTextResIds 按钮
     */
    public BaseDialog setButtons(Integer... buttonTextResIds) {
        // Stores string resource ids and drops any plain texts; createSubViews passes each id to
        // setText.
        if (buttonTextResIds != null) {
            mButtonTextList = null;
            List<Integer> resIdList = Arrays.asList(buttonTextResIds);
            if (resIdList instanceof ArrayList) {
                mButtonTextResIdList = (ArrayList<Integer>) resIdList;
            } else {
                mButtonTextResIdList = new ArrayList<>(resIdList);
            }
        }
        return this;
    }

    /**
     * resource id 只在当前对象有效，并不会随着对象持久化
     * @param contentViewResId 内容布局的资源ID，不要跟 contentView 同时设置。
     */
    public BaseDialog setContent(int contentViewResId) {
        // A non-zero id replaces any content View; zero clears both content fields, leaving the
        // container empty.
        if (contentViewResId != 0) {
            mContentResId = contentViewResId;
            mContentView = null;
        } else {
            mContentResId = 0;
            mContentView = null;
        }
        return this;
    }

    /**
     * 内容 View 只在当前对象有效，并不会随着对象持久化
     * @param contentView 内容布局 View，不要跟 content resource 同时设置。
     */
    public BaseDialog setContent(View contentView) {
        // A View replaces any content resource; null clears both. The View is added to the
        // container once, in createSubViews.
        if (contentView != null) {
            mContentResId = 0;
            mContentView = contentView;
        } else {
            mContentResId = 0;
            mContentView = null;
        }
        return this;
    }

    /**
     * 设置按钮点击被截获的事件，默认点击没被截获的情况下会关闭dialog
     *
     * @param l 如果 {@link OnButtonClickListener#onButtonClick(BaseDialog, int)} 返回true的话，默认不会自动Dismiss
     * @return this
     */
    public BaseDialog setOnButtonClickListener(OnButtonClickListener l) {
        // Also called from onCancel with BUTTON_INDEX_CANCEL.
        mListener = l;
        return this;
    }


    /**
     * 通常不用设置，只有在自定义布局按钮列表的时候有用
     * @param buttonIds button的id。
     */
    protected BaseDialog setButtonIds(Integer... buttonIds) {
        // Ids are applied by position. Giving a button the close or cancel id makes onClick treat
        // it as cancel.
        if (buttonIds != null) {

            List<Integer> resIdList = Arrays.asList(buttonIds);
            if (resIdList instanceof ArrayList) {
                mButtonIds = (ArrayList<Integer>) resIdList;
            } else {
                mButtonIds = new ArrayList<>(resIdList);
            }
        }
        return this;
    }

    /**
     * Buttons in display order; onClick uses their position here as the index sent to the
     * listener.
     */
    protected List<Button> mButtons;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // 移除容器中已有的根布局，避免重复添加
        if (container != null) {
            // Removes a root already present in the container, so the same root is not added
            // twice.
            View view = container.findViewById(R.id.calorie_base_dialog_root);
            if (view != null) {
                container.removeView(view);
            }
        }

        // Inflates without attaching. The layout must hold a ViewGroup with id
        // calorie_base_dialog_root, because createSubViews reads its context.
        View root = inflater.inflate(mResId, container, false);
        ViewGroup rootViewGroup = root.findViewById(R.id.calorie_base_dialog_root);
        createSubViews(rootViewGroup);
        return root;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the dialog is cancelled; the dialog is already closing, so the listener's
        // return value is not used.
        if (null != mListener) {
            mListener.onButtonClick(this, BUTTON_INDEX_CANCEL);
        }
    }

    private List<DialogInterface.OnDismissListener> onDismissListeners;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first; the extra listeners then see the dialog after the fragment's own
        // dismiss handling.
        super.onDismiss(dialog);
        if (onDismissListeners == null) {
            return;
        }
        for (DialogInterface.OnDismissListener dismissListener : onDismissListeners) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        // getDialog() is null when the fragment is not shown as a dialog; then only super.onStart
        // runs.
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();

            // 如果根节点设置的宽度属性
            View viewById = window.findViewById(android.R.id.content);
            if (viewById != null) {
                // If the root was inflated without a parent, its layout_width and layout_height
                // were not kept. Parsing the layout again rebuilds them for the window's content
                // frame.
                XmlResourceParser layout = getResources().getLayout(mResId);

                try {

                    int type;
                    // 遍历xml
                    while ((type = layout.next()) != XmlPullParser.END_DOCUMENT) {
                        if (type == XmlPullParser.START_TAG) {
                            // 获取节点ID
                            int id = layout.getAttributeResourceValue(ConstDefine.ANDROID_NAMESPACE, "id", 0);
                            // Only the first tag with the root id is used; the loop stops there.
                            if (id == R.id.calorie_base_dialog_root) {

                                // 获取节点宽度
                                String width = layout.getAttributeValue(ConstDefine.ANDROID_NAMESPACE, "layout_width");
                                String height = layout.getAttributeValue(ConstDefine.ANDROID_NAMESPACE, "layout_height");
                                if (width != null || height != null) {
                                    ViewGroup viewGroup = (ViewGroup) viewById;

                                    // generateLayoutParams reads the attributes of the tag the
                                    // parser is on, so this has to run while the parser sits on
                                    // the root start tag.
                                    ViewGroup.LayoutParams params = viewGroup.generateLayoutParams(layout);
                                    viewById.findViewById(R.id.calorie_base_dialog_root).setLayoutParams(params);
                                }
                                break;
                            }
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                } finally {
                    // The parser is closed on every path, including a parse error.
                    layout.close();
                }
            }

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The window attributes are set before super.onStart, so the dialog is shown with
            // them.
            WindowManager.LayoutParams params = window.getAttributes();
            // Subclasses change the size, gravity and animation through these fields,
            // adjustLayoutParams and animations().
            params.width = widthValue;
            params.height = mHeight;
            params.gravity = gravity;
            // Called after the defaults so a subclass's override wins.
            adjustLayoutParams(params);
            window.setAttributes(params);
            window.setWindowAnimations(animations());
        }
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCreated = false;
    }

    /**
     * 调整窗口布局参数，供子类重写
     */
    protected void adjustLayoutParams(WindowManager.LayoutParams params) {
    }

    /**
     * Window animation style; subclasses override it for other transitions.
     */
    protected int animations() {
        return R.style.BaseTheme_BaseDialogAnimation;
    }

    public boolean show() {
        return show("");
    }

    /**
     * The target is the top Activity from ActivityManager. AppCompatActivity extends
     * FragmentActivity, so it takes the first branch, where an exception from show is not caught.
     * The second branch returns false on an exception, and any other Activity or null also returns
     * false.
     */
    public boolean show(String tag) {
        Activity activity = ActivityManager.getActivityManager().getTopActivity();
        if (activity instanceof AppCompatActivity) {
            FragmentManager fm = ((AppCompatActivity) activity).getSupportFragmentManager();
            show(fm, tag);
            return true;
        } else if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            try {
                show(fm, tag);
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Dismisses only while attached, not being removed and holding a FragmentManager. Allowing
     * state loss lets it run after the Activity has saved its state.
     */
    public void close() {
        if (!isDetached() && !isRemoving() && getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Fills the inflated root once: content, close button, then buttons. Button text comes from
     * mButtonTextList when it is non-empty, otherwise from mButtonTextResIdList.
     */
    protected void createSubViews(ViewGroup rootViewGroup) {
        if (mCreated) {
            return;
        }
        mCreated = true;
        Context context = rootViewGroup.getContext();

        // content
        if (mContentResId != 0) {
            // inflate with a parent attaches the content to calorie_base_dialog_container.
            ViewGroup p= rootViewGroup.findViewById(R.id.calorie_base_dialog_container);
            ViewGroup.inflate(context, mContentResId,p);
        } else if (mContentView != null) {
            ViewGroup p= rootViewGroup.findViewById(R.id.calorie_base_dialog_container);
            p.addView(mContentView);
        }

        // close button
        View viewClose = rootViewGroup.findViewById(R.id.calorie_base_dialog_button_close);
        // The close view is optional; when shown it routes through onClick as a cancel.
        if (viewClose != null) {
            if (mShowClose) {
                viewClose.setVisibility(View.VISIBLE);
                viewClose.setOnClickListener(this);
            } else {
                viewClose.setVisibility(View.GONE);
            }
        }


        // Buttons
        ViewGroup buttonGroup = rootViewGroup.findViewById(R.id.calorie_base_dialog_buttons);
        // A layout without a button row stops here, after content and close button are set.
        if (null == buttonGroup) {
            return;
        }

        // For example, texts ["OK", "Cancel"] give 2. An empty text list falls back to the
        // resource-id list.
        int buttonCount;
        if (mButtonTextList != null && mButtonTextList.size() > 0) {
            buttonCount = mButtonTextList.size();
        } else if (mButtonTextResIdList != null) {
            buttonCount = mButtonTextResIdList.size();
        } else {
            buttonCount = 0;
        }
        // With no texts the row is emptied, including any Space children.
        if (buttonCount == 0) {
            buttonGroup.removeAllViews();
            return;
        }
        List<Button> buttons = new LinkedList<>();
        int childCount = buttonGroup.getChildCount();
        // Only Button children are reused, in layout order; Space and other views are skipped.
        for (int icb = 0; icb < childCount; ++icb) {
            View child = buttonGroup.getChildAt(icb);
            if (child instanceof Button) {
                buttons.add((Button) child);
            }
        }


        int useCount = buttons.size();

        // With no Button in the row there is no template position, so the row is cleared.
        if (0 == useCount) {
            buttonGroup.removeAllViews();
            return;
        }

        // The layout is parsed again to find include templates and background resources for the
        // row.
        XmlResourceParser layout = getResources().getLayout(mResId);

        // 读取 button_recommend 样式
        AttributeSet attributeSetRecommend = null;
        // 读取 button_sample 样式
        AttributeSet attributeSetSample = null;

        if (useCount > 0) {
            // Position of the last existing Button among all children of the row. It is compared
            // below with the position of each child tag of the row in the layout.
            int index = buttonGroup.indexOfChild(buttons.get(useCount - 1));
            try {

                int type;
                // 查询 buttons 容器控件
                while ((type = layout.next()) != XmlPullParser.END_DOCUMENT) {
                    if (type == XmlPullParser.START_TAG) {
                        // 获取节点ID
                        int id = layout.getAttributeResourceValue(ConstDefine.ANDROID_NAMESPACE, "id", 0);
                        // 找到 buttons 容器控件
                        if (id == R.id.calorie_base_dialog_buttons) {
                            // idx counts direct children of the row, the same way indexOfChild
                            // counts the inflated children.
                            int idx = -1;
                            int depth = layout.getDepth();
                            // 继续遍历其子节点
                            while ((type = layout.next()) != XmlPullParser.END_DOCUMENT) {
                                // Every child of the row counts, Space and Button tags included.
                                if (type == XmlPullParser.START_TAG && layout.getDepth() == depth + 1) {
                                    idx++;
                                }
                                // An include at the last Button's position, or with the sample id,
                                // becomes the template for extra buttons. An include with the
                                // recommend id becomes the template for a single button. The
                                // include's layout attribute has no namespace, hence null.
                                if (type == XmlPullParser.START_TAG && layout.getName().equalsIgnoreCase("include")) {
                                    // 获取 id
                                    id = layout.getAttributeResourceValue(ConstDefine.ANDROID_NAMESPACE, "id", 0);
                                    // 获取 layout
                                    int layoutId = layout.getAttributeResourceValue(null, "layout", 0);
                                    // 配置 button_sample
                                    if (null == attributeSetSample) {
                                        if (idx == index || id == R.id.calorie_base_dialog_button_sample) {
                                            attributeSetSample = loadButtonAttributeSet(layoutId);
                                        }
                                    }

                                    // 配置 button_recommend
                                    if (null == attributeSetRecommend) {
                                        if (id == R.id.calorie_base_dialog_button_recommend) {
                                            attributeSetRecommend = loadButtonAttributeSet(layoutId);
                                        }
                                    }
                                } else if (type == XmlPullParser.START_TAG && layout.getName().equalsIgnoreCase("space")) {
                                    id = layout.getAttributeResourceValue(ConstDefine.ANDROID_NAMESPACE, "id", 0);
                                    int resId = layout.getAttributeResourceValue(ConstDefine.ANDROID_NAMESPACE, "background", 0);
                                    // 找到背景
                                    if (id == R.id.calorie_base_dialog_first_button_background) {
                                        // 第一个按钮的背景
                                        mFirstButtonBackgroundResId = resId;
                                    } else if (id == R.id.calorie_base_dialog_last_button_background) {
                                        // 最后一个按钮的背景
                                        mLastButtonBackgroundResId = resId;
                                    } else if (id == R.id.calorie_base_dialog_center_button_background) {
                                        // 中间按钮的背景
                                        mCenterButtonBackgroundResId = resId;
                                    } else if (id == R.id.calorie_base_dialog_one_button_background) {
                                        // 独立按钮的背景
                                        mOneButtonBackgroundResId = resId;
                                    }
                                }
                            }
                            // Stops the outer scan once the button row has been handled.
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        // idCount limits which positions get an id from mButtonIds.
        int idCount = mButtonIds == null ? 0 : mButtonIds.size();
        mButtons = new LinkedList<>();
        // i runs over the texts. The useCount > 0 check matches the early return above.
        for (int i = 0; i < buttonCount && useCount > 0; ++i) {

            // 只有单按钮，且有样式的情况下才覆盖
            if (buttonCount == 1 && attributeSetRecommend != null) {
                Button btn = new Button(context, attributeSetRecommend);
                btn.setOnClickListener(this);
                if (mButtonTextList != null) {
                    btn.setText(mButtonTextList.get(i));
                } else if (mButtonTextResIdList != null) {
                    btn.setText(mButtonTextResIdList.get(i));
                }

                if (i < idCount) {
                    btn.setId(mButtonIds.get(i));
                }
                buttonGroup.removeAllViews();
                setButtonBackground(btn, i, buttonCount);
                mButtons.add(btn);
                // The layout params come from the template's own attributes, so its layout_ values
                // apply.
                buttonGroup.addView(btn, buttonGroup.generateLayoutParams(attributeSetRecommend));
                continue;
            }

            // Existing buttons are reused first, keeping their layout position and params.
            if (i < useCount) {
                // 优先复用原生
                Button btn = buttons.get(i);
                btn.setOnClickListener(this);
                if (mButtonTextList != null) {
                    btn.setText(mButtonTextList.get(i));
                } else if (mButtonTextResIdList != null) {
                    btn.setText(mButtonTextResIdList.get(i));
                }
                if (i < idCount) {
                    btn.setId(mButtonIds.get(i));
                }
                setButtonBackground(btn, i, buttonCount);
                mButtons.add(btn);
            } else if (attributeSetSample != null) {
                // 若使用样式按钮
                Button btn = new Button(context, attributeSetSample);
                btn.setOnClickListener(this);
                if (mButtonTextList != null) {
                    btn.setText(mButtonTextList.get(i));
                } else if (mButtonTextResIdList != null) {
                    btn.setText(mButtonTextResIdList.get(i));
                }

                if (i < idCount) {
                    btn.setId(mButtonIds.get(i));
                }
                setButtonBackground(btn, i, buttonCount);
                mButtons.add(btn);
                buttonGroup.addView(btn, buttonGroup.generateLayoutParams(attributeSetSample));

            }

        }
        // Removes unused layout buttons; 1 text and 3 buttons removes buttons 1 and 2. After a
        // recommend replacement these views are already detached.
        for (int i = buttonCount; i < useCount; ++i) {
            buttonGroup.removeView(buttons.get(i));
        }
        // Closes only the row parser; the template parsers stay open for their AttributeSets.
        layout.close();
    }



    /**
     * Xml.asAttributeSet returns the parser itself, so the set reads whichever tag the parser is
     * on. The parser is moved to the template's root tag and left open.
     */
    private AttributeSet loadButtonAttributeSet(int layoutId) {
        XmlResourceParser layout = getResources().getLayout(layoutId);
        AttributeSet set = Xml.asAttributeSet(layout);

        try {
            // 1、遍历到第一个 start tag
            int type;
            while ((type = layout.next()) != XmlPullParser.END_DOCUMENT) {
                // 读取节点
                if (type == XmlPullParser.START_TAG ) {
                    break;
                }
            }
        } catch (Exception e) {

        }
        return set;
    }

    /**
     * With 3 buttons, index 0 uses the first background, 1 the center one and 2 the last one. With
     * 2 buttons there is no center; with 1 only the single background is used.
     */
    private void setButtonBackground(Button btn, int index, int buttonCount) {
        if (buttonCount == 1) {
            // 只有一个按钮的情况
            if (mOneButtonBackgroundResId != 0) {
                btn.setBackgroundResource(mOneButtonBackgroundResId);
            }
        } else if (index == 0) {
            // 第一个按钮
            if (mFirstButtonBackgroundResId != 0) {
                btn.setBackgroundResource(mFirstButtonBackgroundResId);
            }
        } else if (index == buttonCount - 1) {
            // 最后一个按钮
            if (mLastButtonBackgroundResId != 0) {
                btn.setBackgroundResource(mLastButtonBackgroundResId);
            }
        } else {
            // 中间的按钮
            if (mCenterButtonBackgroundResId != 0) {
                btn.setBackgroundResource(mCenterButtonBackgroundResId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The close and cancel ids report BUTTON_INDEX_CANCEL; the dialog is dismissed unless the
        // listener returns true.
        int viewId = v.getId();
        if (viewId == R.id.calorie_base_dialog_button_cancel ||
                viewId == R.id.calorie_base_dialog_button_close) {
            if (!onClickButton(BUTTON_INDEX_CANCEL)) {
                dismissAllowingStateLoss();
            }
            return;
        }

        // indexOf returns -1 for a Button not in mButtons, so such a click reports the same index
        // as cancel.
        if (v instanceof Button && mButtons != null) {
            boolean ret = onClickButton(mButtons.indexOf(v));
            if (!ret) {
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Without a listener this returns false, so every click dismisses; subclasses may override it
     * to handle clicks themselves.
     */
    protected boolean onClickButton(int buttonIndex) {
        if (mListener != null) {
            return mListener.onButtonClick(this,buttonIndex);
        }

        return false;
    }
}
