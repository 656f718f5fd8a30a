/*
 * A side-menu fragment shows four labelled, iconed entries plus a profile picture, and routes
 * every tap through chooseOption. The host activity calls setUp with its DrawerLayout and Toolbar,
 * which wires an ActionBarDrawerToggle. openDrawer and closeDrawer need both that layout and the
 * inflated view, so they work only after onCreateView and setUp. A row tap overwrites the row
 * view's id with its position, so chooseOption can switch on positions and on R.id.profile_pic
 * alike.
 */
package com.app.nbhc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.nbhc.utilities.SharedPrefUtils;

public class NavigationDrawerFragment extends Fragment {

  View view;
  private ListView menuList;
  private DrawerLayout drawerLayout;
  private ActionBarDrawerToggle actionBarDrawerToggle;
  ImageView profile_pic;
  private TextView profile_name;
  SharedPrefUtils sharedPrefUtils;

  MenuAdapter menuAdapter;

  /**
   * Parallel to menuItemsDrawables: getCount uses this array's length while getView indexes both
   * arrays, so the two must keep the same length and order.
   */
  String[] menuItems = {"Daily Task", "Master Sync",
      "Download Update", "About NBHC"};

  int[] menuItemsDrawables = new int[]{R.drawable.dailytask_icon,
      R.drawable.mastersync_icon,
      R.drawable.downloadupdate_icon,
      R.drawable.about_icon};

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment

    view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
    menuList = (ListView) view.findViewById(R.id.menuList);
    profile_name = (TextView) view.findViewById(R.id.profile_name);
    profile_pic = (ImageView) view.findViewById(R.id.profile_pic);


    // Shows the NAME entry saved in LOGIN_CREDENTIALS.
    profile_name.setText(SharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "NAME"));
    menuAdapter = new MenuAdapter();
    menuList.setAdapter(menuAdapter);

    profile_pic.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        chooseOption(v);
      }
    });

    return view;

  }

  public void openDrawer() {

    // drawerLayout is null until setUp has run.
    drawerLayout.openDrawer(view);

  }

  public void closeDrawer() {

    drawerLayout.closeDrawer(view);

  }

  class MenuAdapter extends BaseAdapter {

    LayoutInflater inflater;

    @Override
    public int getCount() {
      return menuItems.length;
    }

    @Override
    public Object getItem(int position) {
      return menuItems[position];
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

      // A recycled convertView carries its holder in its tag, so findViewById runs only when a row
      // is first inflated.
      final MenuPlaceHolder menuPlaceHolder;
      if (convertView == null) {

        convertView = getActivity().getLayoutInflater().inflate(R.layout.menu_row,
            parent, false);
        menuPlaceHolder = new MenuPlaceHolder();
        menuPlaceHolder.itemIcon = (ImageView) convertView
            .findViewById(R.id.icon);
        menuPlaceHolder.itemName = (TextView) convertView
            .findViewById(R.id.name);
        convertView.setTag(menuPlaceHolder);
      } else
        menuPlaceHolder = (MenuPlaceHolder) convertView.getTag();

      menuPlaceHolder.itemIcon.setImageResource(menuItemsDrawables[position]);
      menuPlaceHolder.itemName.setText(menuItems[position]);

      // The listener is replaced on every bind, so a recycled row reports its current position and
      // not the one it was created for.
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Replacing the id lets chooseOption read the position as a menu choice; for example,
          // tapping About NBHC sets id 3 and opens WebViewActivity.
          v.setId(position);
          chooseOption(v);
        }
      });
      return convertView;
    }
  }
  public void setUp(
      int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar)

  {
    this.drawerLayout = drawerLayout;
    getActivity().findViewById(fragmentId);
    // Invalidating the options menu on open and close lets the host activity rebuild its toolbar
    // items for the drawer's state.
    actionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
      @Override
      public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        getActivity().invalidateOptionsMenu();
      }

      @Override
      public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);

        getActivity().invalidateOptionsMenu();
      }
    };

    drawerLayout.setDrawerListener(actionBarDrawerToggle);
    // Posted so syncState runs after the layout pass, once the drawer's open or closed state is
    // settled, keeping the toggle icon in step.
    drawerLayout.post(new Runnable() {
      @Override
      public void run() {
        actionBarDrawerToggle.syncState();
      }
    });
  }

  public void chooseOption(final View view) {
    closeDrawer();
    // The drawer closes first and navigation waits 500 ms, so the close animation runs before a
    // new activity starts.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        Intent intent;
        switch (view.getId()) {
          case 0:
            if (!(getActivity() instanceof ProfileDetails)) {
            }
            break;
          case 1:
            if (!(getActivity() instanceof ProfileDetails)) {
            }
            break;
          case 3:
            // A target is skipped when the current activity already is that class, so tapping the
            // entry for the screen on show does not stack a copy.
            if (!(getActivity() instanceof WebViewActivity)) {

              intent = new Intent(getActivity(), WebViewActivity.class);
              startActivity(intent);

            }
            break;
          case R.id.profile_pic:
            if (!(getActivity() instanceof ProfileDetails)) {
              intent = new Intent(getActivity(), ProfileDetails.class);
              startActivity(intent);
            }
            break;
          default:
            break;
        }

      }
    }, 500);

  }

  /**
   * Holds one row's icon and label views between binds.
   */
  class MenuPlaceHolder {
    ImageView itemIcon;
    TextView itemName;
  }
}
