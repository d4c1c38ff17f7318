/*
 * A horizontal segmented progress bar. The two-argument constructor inflates a layout whose
 * container holds the segments. setProcess colours the first N segments from a fixed palette of 50
 * colours and greys the rest. It calls setBloack first, so each update starts from an all-gray bar
 * instead of adding to the previous one. Both methods cast every child of the container to
 * TextView, so the layout must hold only TextViews, at least as many as the largest value passed
 * in.
 */
package com.wh.dianci.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wh.dianci.R;

//分段进度
public class MyProcess extends LinearLayout {

    /**
     * Container whose children are the segments; only the two-argument constructor sets it, and
     * both colouring methods read it.
     */
    private LinearLayout lay_content;

    public MyProcess(Context context) {
        super(context);
    }

    /**
     * Used when the view is declared in XML. Inflating with this as the parent attaches the
     * layout's views under this LinearLayout before the container is looked up by id.
     */
    public MyProcess(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.tc_myprocess_view, this);
        lay_content= findViewById(R.id.lay_content);


    }

    /**
     * Palette indexed by segment position, so segment i gets BianSe(i+1). As a field initializer
     * it runs after the superclass constructor and before the constructor body, which is why
     * getResources() already works here.
     */
    int[] ListColors = {
            getResources().getColor(R.color.BianSe1),
            getResources().getColor(R.color.BianSe2),
            getResources().getColor(R.color.BianSe3),
            getResources().getColor(R.color.BianSe4),
            getResources().getColor(R.color.BianSe5),
            getResources().getColor(R.color.BianSe6),
            getResources().getColor(R.color.BianSe7),
            getResources().getColor(R.color.BianSe8),
            getResources().getColor(R.color.BianSe9),
            getResources().getColor(R.color.BianSe10),
            getResources().getColor(R.color.BianSe11),
            getResources().getColor(R.color.BianSe12),
            getResources().getColor(R.color.BianSe13),
            getResources().getColor(R.color.BianSe14),
            getResources().getColor(R.color.BianSe15),
            getResources().getColor(R.color.BianSe16),
            getResources().getColor(R.color.BianSe17),
            getResources().getColor(R.color.BianSe18),
            getResources().getColor(R.color.BianSe19),
            getResources().getColor(R.color.BianSe20),
            getResources().getColor(R.color.BianSe21),
            getResources().getColor(R.color.BianSe22),
            getResources().getColor(R.color.BianSe23),
            getResources().getColor(R.color.BianSe24),
            getResources().getColor(R.color.BianSe25),
            getResources().getColor(R.color.BianSe26),
            getResources().getColor(R.color.BianSe27),
            getResources().getColor(R.color.BianSe28),
            getResources().getColor(R.color.BianSe29),
            getResources().getColor(R.color.BianSe30),
            getResources().getColor(R.color.BianSe31),
            getResources().getColor(R.color.BianSe32),
            getResources().getColor(R.color.BianSe33),
            getResources().getColor(R.color.BianSe34),
            getResources().getColor(R.color.BianSe35),
            getResources().getColor(R.color.BianSe36),
            getResources().getColor(R.color.BianSe37),
            getResources().getColor(R.color.BianSe38),
            getResources().getColor(R.color.BianSe39),
            getResources().getColor(R.color.BianSe40),
            getResources().getColor(R.color.BianSe41),
            getResources().getColor(R.color.BianSe42),
            getResources().getColor(R.color.BianSe43),
            getResources().getColor(R.color.BianSe44),
            getResources().getColor(R.color.BianSe45),
            getResources().getColor(R.color.BianSe46),
            getResources().getColor(R.color.BianSe47),
            getResources().getColor(R.color.BianSe48),
            getResources().getColor(R.color.BianSe49),
            getResources().getColor(R.color.BianSe50),
    };



    /**
     * Paints every child gray, however many there are, so segments coloured by an earlier, higher
     * value are cleared.
     */
    public void setBloack(){
        for (int i=0;i<lay_content.getChildCount();i++){
            TextView textView = (TextView) lay_content.getChildAt(i);
            textView.setBackgroundColor(Color.GRAY);
        }
    }

    public void setProcess(int process){
        // Values above 50 would index past the palette, so they are ignored and the bar keeps its
        // old state; zero or negative values leave every segment gray. For example, setProcess(3)
        // greys all segments, then paints children 0 to 2 with BianSe1 to BianSe3.
        if (process>50)return;
        setBloack();
        for (int i=0;i<process;i++){
            TextView textView = (TextView) lay_content.getChildAt(i);
            textView.setBackgroundColor(ListColors[i]);
        }
    }
}
