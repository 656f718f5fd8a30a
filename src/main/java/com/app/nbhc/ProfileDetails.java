/*
 * Shows the signed-in user's name, mobile number and email as label/value rows in a ListView.
 * initialiseView inflates the screen into the base activity's container and fills two parallel
 * lists: labels go in dataKey and stored values read from SharedPrefUtils go in dataValue. It then
 * attaches MenuAdapter, which reads both lists by the same index.
 */
package com.app.nbhc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.nbhc.utilities.SharedPrefUtils;

import java.util.ArrayList;

public class ProfileDetails extends BaseActivity {
    private ListView list;
    private LinearLayout llparentContainer;

    /**
     * Parallel to dataValue: entry i here labels entry i there, so both lists must grow in the
     * same order and to the same length.
     */
    private ArrayList<String> dataKey = new ArrayList<>();
    private ArrayList<String> dataValue = new ArrayList<>();

    SharedPrefUtils sharedPrefUtils;

    @Override
    public void initialiseView() {
        llparentContainer = (LinearLayout) inflater.inflate(R.layout.activity_profile_details, null);
        activity_container.addView(llparentContainer);

        list = (ListView)findViewById(R.id.list);

        dataKey.add("Name");
        dataKey.add("Mobile Number");
        dataKey.add("Email");

        // Values are read from the LOGIN_CREDENTIALS group in the same order as the labels above:
        // Name, Mobile Number, Email.
        dataValue.add(SharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "NAME"));
        dataValue.add(SharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "MOBILE_NUMBER"));
        dataValue.add(SharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "EMAIL"));

        llparentContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        list.setAdapter(new MenuAdapter());
    }

    class MenuPlaceHolder {
        TextView key;
        TextView value;
    }

    class MenuAdapter extends BaseAdapter {
        LayoutInflater inflater;

        @Override
        public int getCount() {
            // The row count comes from the label list only, and getView indexes dataValue with the
            // same position, so dataValue must hold at least as many entries.
            return dataKey.size();
        }

        @Override
        public Object getItem(int position) {
            return dataKey.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuPlaceHolder menuPlaceHolder;
            // A recycled row already carries its MenuPlaceHolder in its tag, so findViewById runs
            // only when a new row is inflated. Passing parent with false gives the row its layout
            // params without attaching it, because the ListView attaches rows itself.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.profile_row, parent, false);
                menuPlaceHolder = new MenuPlaceHolder();

                menuPlaceHolder.key = (TextView) convertView
                        .findViewById(R.id.key);

                menuPlaceHolder.value = (TextView) convertView
                        .findViewById(R.id.value);

                convertView.setTag(menuPlaceHolder);
            }
            else
            {
                menuPlaceHolder = (MenuPlaceHolder) convertView.getTag();
            }

            menuPlaceHolder.key.setText(dataKey.get(position));
            menuPlaceHolder.value.setText(dataValue.get(position));

            return convertView;
        }
    }
}
