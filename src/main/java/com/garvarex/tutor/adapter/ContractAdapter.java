/*
 * Adapts a list of contracts to a RecyclerView, one card per contract. The caller sets the list
 * and a click callback, and the RecyclerView inflates item_contract rows and binds each one with
 * its code, title, amounts, discount name and a signing-state background. A tap on a card's
 * content area reports the position and the contract id to the callback.
 */
package com.garvarex.tutor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvarex.tutor.R;
import com.garvarex.tutor.model.Contract;

import java.util.ArrayList;
import java.util.List;

public class ContractAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty so getItemCount is 0 until setListData replaces it; the given list is kept by
     * reference.
     */
    List<Contract.ObjBean> mylist = new ArrayList<>();
    Activity mContext;
    ClickInterface clickInterface;

    public ContractAdapter(Activity mContext) {
        this.mContext = mContext;
    }


    public void setListData(List<Contract.ObjBean> objBeans) {
        mylist = objBeans;
    }

    public void setConvertViewClickInterface(ClickInterface convertViewClickInterface) {
        this.clickInterface = convertViewClickInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so layout parameters on the row's root element are not applied.
        View view = View.inflate(mContext, R.layout.item_contract, null);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvCode.setText(mylist.get(position).getContractCode());
        viewHolder.tvTitle.setText("合同标题：" + mylist.get(position).getContractTitle());
        viewHolder.tvPrice.setText("合同价值：¥" + mylist.get(position).getContractMoney());
        // A null discount name is shown as "无" instead of the text "null".
        if (mylist.get(position).getPreferentialName() != null) {
            viewHolder.tvDiscount.setText("优惠折扣：" +  mylist.get(position).getPreferentialName());
        } else {
            viewHolder.tvDiscount.setText("优惠折扣：" + "无");
        }

        viewHolder.tvDiscountedMoney.setText("惠后金额：¥" +  mylist.get(position).getContractPreferentialMoney());
        viewHolder.tvPaidMoney.setText("实付金额：¥" +  mylist.get(position).getActualReceivableMoney());

        // "0", "1" and "2" pick yellow, blue and red backgrounds; any other value sets none, so a
        // reused holder keeps the background from the contract it showed before.
        String status = mylist.get(position).getParentSignState();
        if (status.equals("0")) {
            viewHolder.tvZhuangtai.setBackgroundResource(R.mipmap.ic_huang);
        } else if (status.equals("1")) {
            viewHolder.tvZhuangtai.setBackgroundResource(R.mipmap.ic_lan);
        } else if (status.equals("2")) {
            viewHolder.tvZhuangtai.setBackgroundResource(R.mipmap.ic_red);
        }
        viewHolder.rl_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; the callback must be set before the
                // first tap.
                clickInterface.doDetailClick(position, mylist.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mylist.size();
    }

    /**
     * Receives the tapped position and that contract's id.
     */
    public interface ClickInterface {
        void doDetailClick(int position, String id);
    }

    /**
     * Field names do not match their view ids (tvTitle is tv_bianhao, tvCode is tv_number). The
     * trailing comments give what each field shows.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_bianhao)
        TextView tvTitle; //合同标题

        @BindView(R.id.tv_jine)
        TextView tvPrice; //合同价值

        @BindView(R.id.tv_youhui_jine)
        TextView tvDiscount; //优惠折扣

        @BindView(R.id.tv_youhui_fanshi)
        TextView tvDiscountedMoney; //惠后金额

        @BindView(R.id.tv_youhuihou_jine)
        TextView tvPaidMoney; //实付金额

        @BindView(R.id.tv_number)
        TextView tvCode; //编号

        @BindView(R.id.tv_zhuangtai)
        TextView tvZhuangtai;

        @BindView(R.id.rl_context)
        RelativeLayout rl_context;


        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the item view by way of
            // ContractAdapter$ViewHolder$$ViewBinder.
            ButterKnife.bind(this, view);
        }
    }
}
