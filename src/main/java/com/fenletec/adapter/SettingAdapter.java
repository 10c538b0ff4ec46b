/*
 * An ArrayAdapter that draws settings-menu rows, each with an icon and a name. Every `getView`
 * call inflates a fresh row from the given layout and fills it from the Setting at that position.
 */
package com.fenletec.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenletec.R;
import com.fenletec.model.Setting;

import java.util.List;

public class SettingAdapter extends ArrayAdapter<Setting> {

    Context context;
    int resource;
    List<Setting> settingList;

    public SettingAdapter(Context context, int resource, List<Setting> settingList) {
        super(context, resource, settingList);
        this.context = context;
        this.resource = resource;
        this.settingList = settingList;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // `convertView` is ignored, so a new row is built for each call.
        View view = layoutInflater.inflate(resource, null, false);

        ImageView imageView = view.findViewById(R.id.settingImage);
        TextView textViewName = view.findViewById(R.id.settingText);

        Setting setting = settingList.get(position);
        // `getImage` must return a drawable resource id; an id with no drawable throws
        // `Resources.NotFoundException`.
        imageView.setImageDrawable(context.getResources().getDrawable(setting.getImage()));
        textViewName.setText(setting.getName());

        return view;
    }
}
