/*
 * Adapts a mixed list whose String items become header rows and whose ItemCountryBean items become
 * tappable country rows. datas keeps the full list and showDatas the one being shown, which is
 * datas itself outside a search or a filtered copy during one. A tap on a country reports its code
 * and name to the listener.
 */
package com.jalrodex.xiaopa.business.countries;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jalrodex.xiaopa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The country list: letter headers (String) and countries (ItemCountryBean). While searching it
 * shows only the countries whose name or English name contains the text, without headers.
 */
public class CountryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_CAPITAL = 1;
    private static final int VIEW_TYPE_COUNTRY = 2;

    private Context context;
    private List<Object> datas = new ArrayList<>();
    /**
     * Aliases datas until a search builds a separate list.
     */
    private List<Object> showDatas = datas;
    private onCountrySelectedListener listener;

    public interface onCountrySelectedListener {
        void onSelected(String areaCode, String areaName);
    }

    public CountryListAdapter(Context context) {
        this.context = context;
    }

    public void setonCountrySelectedListener(onCountrySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list without copying, and ends any search view.
     */
    public void setData(List<Object> datas) {
        this.datas = datas;
        showDatas = datas;
        notifyDataSetChanged();
    }

    public void startSearch(boolean searching, String text) {
        if (searching) {
            // text must be non-null when searching. The name is matched as given, while en_name is
            // matched lowercased, so "chi" finds "China"; headers and null fields never match.
            String lowerText = text.toLowerCase();
            showDatas = new ArrayList<>();
            for (Object item : datas) {
                if (item instanceof ItemCountryBean) {
                    ItemCountryBean country = (ItemCountryBean) item;
                    if ((country.name != null && country.name.contains(text))
                            || (country.en_name != null && country.en_name.toLowerCase().contains(lowerText))) {
                        showDatas.add(country);
                    }
                }
            }
        } else {
            // Restores the full list, headers included.
            showDatas = datas;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a String is treated as a country and cast in onBindViewHolder, so
        // only these two kinds may appear.
        return showDatas.get(position) instanceof String ? VIEW_TYPE_CAPITAL : VIEW_TYPE_COUNTRY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_CAPITAL) {
            return new CapitalHolder(LayoutInflater.from(context).inflate(R.layout.item_country_capital, parent, false));
        }
        return new CountryHolder(LayoutInflater.from(context).inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = showDatas.get(position);
        if (holder instanceof CapitalHolder) {
            ((CapitalHolder) holder).tvCapital.setText((String) item);
        } else {
            ((CountryHolder) holder).onBind((ItemCountryBean) item);
        }
    }

    @Override
    public int getItemCount() {
        return showDatas.size();
    }

    class CapitalHolder extends RecyclerView.ViewHolder {

        private TextView tvCapital;

        CapitalHolder(View itemView) {
            super(itemView);
            tvCapital = (TextView) itemView.findViewById(R.id.tv_country_capital);
        }
    }

    class CountryHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvCode;

        CountryHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_country_name);
            tvCode = (TextView) itemView.findViewById(R.id.tv_country_code);
        }

        void onBind(final ItemCountryBean bean) {
            tvName.setText(bean.name);
            // The "+" is shown only; the listener receives the bare code.
            tvCode.setText("+" + bean.countryCode);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the GrowingIO agent before the listener runs.
                    VdsAgent.onClick(this, v);
                    // With no listener set, a tap does nothing.
                    if (listener != null) {
                        listener.onSelected(bean.countryCode, bean.name);
                    }
                }
            });
        }
    }
}
