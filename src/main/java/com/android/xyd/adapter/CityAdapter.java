/*
 * Lists cities for the user to choose from. Tapping a city's name makes it the application's
 * current city, posts a CityChangeEvent, starts reloading categories and delivery times, then
 * finishes the hosting screen. mContext must be an Activity, because the click handler casts it to
 * one to call finish.
 */
package com.android.xyd.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.model.CategoryModel;
import com.android.xyd.model.CityModel;
import com.android.xyd.model.DeliveryTimeModel;
import com.android.xyd.model.event.CityChangeEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {
    private Context mContext;
    private List<CityModel> mList;

    public CityAdapter(Context context, List<CityModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.recycler_item_city, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final CityModel model = mList.get(position);
        viewHolder.mTextName.setText(model.cityName);
        // The listener sits on the name text only, and each bind replaces the previous one so a
        // recycled holder acts on the model it currently shows.
        viewHolder.mTextName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current city is set before the event is posted and before the reloads start,
                // so code reached from here that reads the application's current city already gets
                // the chosen one.
                XYDApplication.getInstance().setCurrentCity(model);
                EventBus.getDefault().post(new CityChangeEvent(model));
                CategoryModel.loadFromServer();
                DeliveryTimeModel.loadTimes();
                ((Activity) mContext).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_city_name)
        TextView mTextName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
