package net.idik.timo.ui.editor.lite.engine;

import android.content.Context;
import android.text.Editable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.Metadata;

import net.idik.timo.ui.editor.lite.engine.span.TouchableSpan;

@Metadata(d1 = {"\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\b\u0016\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u0014\u0010\u000b\u001a\u0004\u0018\u00010\n2\b\u0010\f\u001a\u0004\u0018\u00010\rH\u0003J\u0012\u0010\u000e\u001a\u00020\u000f2\b\u0010\f\u001a\u0004\u0018\u00010\rH\u0016R\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0010"}, d2 = {"Lnet/idik/timo/ui/editor/lite/engine/TimoEditText;", "Landroidx/appcompat/widget/AppCompatEditText;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "touchingSpan", "Lnet/idik/timo/ui/editor/lite/engine/span/TouchableSpan;", "getTouchedSpan", "event", "Landroid/view/MotionEvent;", "onTouchEvent", "", "app_release"})
public class TimoEditText extends AppCompatEditText {
    public TouchableSpan touchingSpan;

    public TimoEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    private TouchableSpan getTouchedSpan(MotionEvent motionEvent) {
        Editable text = this.getText();
        if(text == null)
            return null;

        Layout layout = this.getLayout();
        if(layout == null)
            return null;

        int find = ((int)motionEvent.getX()) - this.getTotalPaddingLeft() + this.getScrollX();
        int touchY = ((int)motionEvent.getY()) - this.getTotalPaddingTop();
        int line = layout.getLineForVertical(this.getScrollY() + touchY);
        boolean flag = ((float)find) > layout.getLineWidth(line);        //若绘制宽度小于段落结束的x坐标
        if(flag)
            return null;

        final int offset = layout.getOffsetForHorizontal(line, (float)find);
        if(offset >= text.length())
            return null;

        TouchableSpan start = null;
        TouchableSpan[] spans = text.getSpans(offset, offset, TouchableSpan.class);
        boolean grida = spans == null || spans.length == 0;      //找到该span
        if(!grida)
            start = spans[0];
        return start;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(this.touchingSpan != null)         //若已经设定，直接调用span的事件监听即可
        {
            TouchableSpan widget = this.touchingSpan;

            boolean flag = widget.onTouch(event, this);
            if(event != null && event.getAction() == 1 || event != null && event.getAction() == 3)
                this.touchingSpan = null;
            return flag;
        } else if(event != null && event.getAction() == 0)        //若为按下动作则获取该项触摸span
        {
            this.touchingSpan = this.getTouchedSpan(event);
            if(this.touchingSpan != null) {
                TouchableSpan touchingSpan = this.touchingSpan;
                return touchingSpan.onTouch(event, this);
            } else
                return super.onTouchEvent(event);
        } else
            return super.onTouchEvent(event);
    }

    public TimoEditText(Context context) {
        this(context, null, android.R.attr.editTextStyle);
    }

    public TimoEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.editTextStyle);
    }
}
