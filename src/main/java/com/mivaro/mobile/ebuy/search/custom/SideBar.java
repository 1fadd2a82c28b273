/*
 * Draws a vertical column of index letters and turns a touch or drag along it into letter
 * callbacks. The letters come from the list passed to setLetters and are laid out in equal rows
 * sized by LETTERS. A touch picks the row under the finger using the same row size, reports that
 * letter to TouchLetterListener and shows it in an optional TextView. While a finger is down, the
 * bar locks the optional DrawerLayout and turns off scrolling in the optional SearchScrollView;
 * lifting the finger, or any other action, restores both and clears the selection.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

/**
 * 弹出筛选界面内品牌列表右侧 字母筛选
 *
 */
public class SideBar extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView showTextView;
    private SearchScrollView scrollView;
    /**
     * Fixed 27 slots, A to Z and then #. Its length sets the row height for both drawing and hit
     * testing, even when letters holds fewer entries.
     */
    public static String[] LETTERS;

    static {
        String[] arrayOfString = new String[27];
        arrayOfString[0] = "A";
        arrayOfString[1] = "B";
        arrayOfString[2] = "C";
        arrayOfString[3] = "D";
        arrayOfString[4] = "E";
        arrayOfString[5] = "F";
        arrayOfString[6] = "G";
        arrayOfString[7] = "H";
        arrayOfString[8] = "I";
        arrayOfString[9] = "J";
        arrayOfString[10] = "K";
        arrayOfString[11] = "L";
        arrayOfString[12] = "M";
        arrayOfString[13] = "N";
        arrayOfString[14] = "O";
        arrayOfString[15] = "P";
        arrayOfString[16] = "Q";
        arrayOfString[17] = "R";
        arrayOfString[18] = "S";
        arrayOfString[19] = "T";
        arrayOfString[20] = "U";
        arrayOfString[21] = "V";
        arrayOfString[22] = "W";
        arrayOfString[23] = "X";
        arrayOfString[24] = "Y";
        arrayOfString[25] = "Z";
        arrayOfString[26] = "#";
        LETTERS = arrayOfString;
    }

    /**
     * -1 means no row is selected. Comparing against it stops repeat callbacks while a drag stays
     * within one row.
     */
    private int selectedIndex = -1;

    private Paint paint = new Paint();

    /**
     * 用来字母筛选的列表
     */
    public List<String> letters;

    private TouchLetterListener touchLetterListener;
    private DrawerLayout drawerLayout;

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9878, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth();
        if (letters != null && letters.size() > 0) {
            int sectionNum = letters.size();
            // Integer division: a height of 540 gives rows of 20, and entry i gets its baseline at
            // 20 * (i + 1), so the first entry sits at 20 and the 27th at 540.
            int singleHeight = height / LETTERS.length;
            for (int i = 0; i < sectionNum; i++) {
                // 设置画笔颜色
                paint.setColor(Color.parseColor("#027bfe"));
                // 设置字体为粗体
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setAntiAlias(true);
                // 设置字体大小
                paint.setTextSize(DimenUtils.sp2px(getContext(), 12.0F));
                String needDrawText = letters.get(i);
                // 相对于item的x坐标
                float xPos = width / 2 - paint.measureText(needDrawText) / 2;
                float yPos = singleHeight * i + singleHeight;
                canvas.drawText(needDrawText, xPos, yPos, paint);
                // reset clears every paint setting, which is why color, bold face, anti-aliasing
                // and text size are set again for each entry.
                paint.reset();// 重置画笔
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9879, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Overriding dispatch and always returning true consumes every event here, so onTouchEvent
        // and any touch listener on this view are never reached.
        int action = event.getAction();
        float y = event.getY();// 点击y坐标
        int oldIndex = selectedIndex;// 历史下标
        int letterCount = LETTERS.length;
        // 获取侧面字母的数量
        int letterSize = letters != null && letters.size() > 0 ? letters.size() : 0;
        //点击y坐标所占总高度的比例*A-Z数量=点击A-Z的位置
        int newIndex = (int) (y / getHeight() * letterCount);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                //锁定品牌页面
                if (drawerLayout != null) {
                    // The drawer and scroll locks are reapplied on every down and move, and are
                    // undone on the next up or other action.
                    drawerLayout.setDrawerLockMode(1);
                }
                //锁定品牌筛选页面的scrollView,防止两个scroll进行滑动互相影响
                if (scrollView != null) {
                    scrollView.scrollEnabled = false;
                }
                //背景
                this.setBackgroundResource(R.drawable.o5);
                if (oldIndex != newIndex) {
                    // 保证newIndex在一个合理有效的范围。
                    if (newIndex >= 0 && newIndex < letterSize) {
                        // Without a listener the letter is not shown either, although
                        // selectedIndex still advances and the view redraws.
                        if (touchLetterListener != null) {
                            String selectedLetter = letters.get(newIndex);
                            touchLetterListener.onLetterTouched(selectedLetter);
                            showLetter(letters.get(newIndex));
                        }
                        selectedIndex = newIndex;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // Cancel and any other action take this branch too, so the locks are released however
            // the gesture ends.
            default:
                if (showTextView != null) {//手指抬起后，不显示 A-Z 或者#开头按钮
                    showTextView.setVisibility(GONE);
                }
                if (drawerLayout != null) {//手指抬起后，解锁抽屉布局的滑动事件
                    drawerLayout.setDrawerLockMode(0);
                }
                if (scrollView != null) {//手指抬起后，解锁ScrollView的滑动事件
                    scrollView.scrollEnabled = true;
                }
                setBackgroundDrawable(new ColorDrawable(0x00000000));//手指抬起侧边字母条颜色设置成透明背景
                // Resetting to -1 lets the next touch report the same letter again.
                selectedIndex = -1;//滑动标志
                invalidate();//重新绘制字母A-Z
                break;
        }
        //拦截事件，使事件由本View处理。
        return true;
    }

    public void setOnTouchLetterListener(TouchLetterListener touchLetterListener) {
        this.touchLetterListener = touchLetterListener;
    }

    // 向外部给与接口的回调
    public interface TouchLetterListener {
        public void onLetterTouched(String letter);
    }

    public void setScrollView(SearchScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public void setLetters(List<String> letters) {
        if (PatchProxy.proxy(new Object[]{letters}, this, changeQuickRedirect, false, 9880, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Redraws at once because onDraw reads this list directly.
        this.letters = letters;
        invalidate();//重新绘制字母A-Z
    }

    public void setShowTextView(TextView showTextView) {
        this.showTextView = showTextView;
    }

    private void showLetter(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 9881, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no TextView attached, or with empty text, nothing is shown.
        if (showTextView == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (LETTERS[0].equals(text)) {
            text = LETTERS[0].substring(0, 1);
        }
        showTextView.setText(text);
        showTextView.setVisibility(View.VISIBLE);
    }
}
