/*
 * Shows each body-test report entry as a RecyclerView row and opens the test detail screen when a
 * row is tapped. onCreateBaseViewHolder builds one ItemHolder per row from lay_ticebaogao_item. In
 * each holder, onInitializeView looks up the views, setData fills them from a DataBean, and
 * onItemViewClick puts the tapped bean in the shared static Params.Temp_BaoGao before starting
 * CeShiDetailActivity.
 */
package com.wh.dianci.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.wh.dianci.R;
import com.wh.dianci.model.TiCeBaoGaoListM;
import com.wh.dianci.share.Params;
import com.wh.dianci.tice.CeShiDetailActivity;

public class TiCeBaoGaoListAdapter extends RecyclerAdapter<TiCeBaoGaoListM.DataBean> {


    /**
     * Kept for onItemViewClick, which starts the detail activity from this context.
     */
    private Context context;
    private boolean isfirst = true;

    public TiCeBaoGaoListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<TiCeBaoGaoListM.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(this, parent);
    }

    /**
     * Holds the row's views as fields; setData writes to them, so onInitializeView must have
     * filled them first.
     */
    class ItemHolder extends BaseViewHolder<TiCeBaoGaoListM.DataBean> {

        TextView tv_date;

        ImageView img_head;
        TextView tv_phone;
        TextView tv_sex;
        TextView tv_age;
        TextView tv_height;
        TextView tv_bmi;

        TextView tv_weight;

        TextView tv_quzhizhong;
        TextView tv_shuifen;

        public ItemHolder(TiCeBaoGaoListAdapter adapter, ViewGroup parent) {
            super(parent, R.layout.lay_ticebaogao_item);
        }

        @Override
        public void setData(TiCeBaoGaoListM.DataBean dataBean) {
            super.setData(dataBean);
            tv_date.setText(dataBean.getBgcreatetime());
            // Only the exact string "男" picks the boy avatar; every other sex value falls to the
            // female default.
            if (dataBean.getBgsex().equals("男")) {
                img_head.setImageResource(R.mipmap.avator_boy_default);
            } else {
                img_head.setImageResource(R.mipmap.avator_femail_default);
            }
            tv_phone.setText(dataBean.getBgphone());
            tv_sex.setText(dataBean.getBgsex());
            tv_age.setText(dataBean.getBgage());
            // Units are appended as plain text: a height of 170 shows as "170CM", while weight,
            // fat-free weight and water get "kg".
            tv_height.setText(dataBean.getBgheight() + "CM");
            tv_bmi.setText(dataBean.getBgbmi());
            tv_weight.setText(dataBean.getBgzhong() + "kg");
            tv_quzhizhong.setText(dataBean.getBgquzhitizhong() + "kg");
            tv_shuifen.setText(dataBean.getBgshuifen() + "kg");
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_date = findViewById(R.id.tv_date);

            img_head = findViewById(R.id.img_head);
            tv_phone = findViewById(R.id.tv_phone);
            tv_sex = findViewById(R.id.tv_sex);
            tv_age = findViewById(R.id.tv_age);
            tv_height = findViewById(R.id.tv_height);
            tv_bmi = findViewById(R.id.tv_bmi);
            // The weight field is bound to the view with id tv_zhong.
            tv_weight = findViewById(R.id.tv_zhong);
            tv_quzhizhong = findViewById(R.id.tv_quzhizhong);
            tv_shuifen = findViewById(R.id.tv_shuifen);
        }



        @Override
        public void onItemViewClick(TiCeBaoGaoListM.DataBean dataBean) {
            super.onItemViewClick(dataBean);
            // The bean is stored before startActivity because the Intent carries no data for the
            // detail screen.
            Params.Temp_BaoGao = dataBean;
            context.startActivity(new Intent(context, CeShiDetailActivity.class));
        }
    }
}
