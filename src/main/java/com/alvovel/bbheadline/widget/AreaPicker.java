/*
 * Lets the user pick a province, city and area on three linked wheels inside an action sheet
 * dialog. show loads all areas once through the session's PlaceManager, can put a nationwide entry
 * first, then showDialog builds the dialog and positions the wheels. Moving the province wheel
 * refills the city wheel, and moving the city wheel refills the area wheel. Child lists come from
 * cityMap and areaMap, keyed by the parent's circle id. Pressing finish dismisses the dialog and
 * hands the three current Area items to the listener.
 */
package com.alvovel.bbheadline.widget;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.Session;
import com.alvovel.bbheadline.api.entity.Area;
import com.alvovel.bbheadline.common.PlaceManager;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class AreaPicker implements OnWheelChangedListener, View.OnClickListener {
    Activity mContext;
    View contentView;
    ActionSheetDialog sheetDialog;
    private WheelView provinceView, cityView, areaView;
    private TextView finishView, cancelView, titleView;

    /**
     * Child lists keyed by the parent's circle id: cityMap by province id, areaMap by city id.
     */
    private SparseArray<ArrayList<Area>> cityMap, areaMap;
    private ArrayList<Area> provinceList;
    PlaceManager placeManager;
    private AreaPickerListener listener;
    private Area[] provinceArray;
    /**
     * Circle ids of the province and city now on the wheels, set by updateCity and updateArea and
     * read by onClick and updateArea to find the matching child list.
     */
    private int currentProvinceId, currentCityId;
    /**
     * Ids to preselect on each wheel; -1 means start at the first item.
     */
    private int selectedProvinceId = -1, selectedCityId = -1, selectedAreaId = -1;
    private boolean showCountry = false;

    /**
     * Inflates the layout and wires every listener at construction, so setTitle works before show.
     */
    public AreaPicker(Activity activity) {
        mContext = activity;
        placeManager = Session.getInstance().getPlaceManager();
        initViews();
        provinceView.addChangingListener(this);
        cityView.addChangingListener(this);
        areaView.addChangingListener(this);
        finishView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            if (sheetDialog != null && sheetDialog.isShowing())
                sheetDialog.dismiss();
        } else if (v == finishView) {
            if (sheetDialog != null && sheetDialog.isShowing())
                sheetDialog.dismiss();
            if (listener != null) {
                Area province = provinceList.get(provinceView.getCurrentItem());
                // Looks up lists by the ids cached in updateCity and updateArea, so the indexes
                // match the lists the wheels show.
                Area city = cityMap.get(currentProvinceId).get(cityView.getCurrentItem());
                Area area = areaMap.get(currentCityId).get(areaView.getCurrentItem());
                listener.onPicked(province, city, area);
            }
        }
    }


    private void initViews() {
        contentView = mContext.getLayoutInflater().inflate(R.layout.area_picker, null);
        provinceView = (WheelView) contentView.findViewById(R.id.wheel_province);
        cityView = (WheelView) contentView.findViewById(R.id.wheel_city);
        areaView = (WheelView) contentView.findViewById(R.id.wheel_area);
        cancelView = (TextView) contentView.findViewById(R.id.cancel);
        titleView = (TextView) contentView.findViewById(R.id.title);
        finishView = (TextView) contentView.findViewById(R.id.finish);
    }


    public void setTitle(String title) {
        titleView.setText(title == null ? "" : title);
    }

    public void setShowCountry(boolean b) {
        showCountry = b;
    }

    public void show() {
        // Areas are loaded only on the first call; later calls reuse the kept lists, and the
        // dialog opens from the onFinish callback.
        if (provinceList == null) {
            placeManager.loadAllArea(mContext, new PlaceManager.LoadAllListener() {
                @Override
                public void onFinish(ArrayList<Area> pList, SparseArray<ArrayList<Area>> cMap, SparseArray<ArrayList<Area>> aMap) {
                    // setShowCountry only matters before the first show, because later calls skip
                    // this callback.
                    if (showCountry) {
                        Area area = new Area();
                        area.setCirclename("全国");
                        area.setCircleid(-10);
                        // The nationwide entry goes to index 0, the default position, with circle
                        // id -10.
                        pList.add(0, area);
                        // One-item child lists under the same -10 key give the city and area
                        // wheels a blank entry to show and read.
                        cMap.put(-10,createNationList());
                        aMap.put(-10,createNationList());
                    }
                    provinceList = pList;
                    cityMap = cMap;
                    areaMap = aMap;
                    showDialog();
                }
            });
        } else {
            showDialog();
        }
    }

    private ArrayList<Area> createNationList() {
        ArrayList<Area> nationArea = new ArrayList<>();
        Area area = new Area();
        area.setCirclename(" ");
        area.setCircleid(-10);
        nationArea.add(area);
        return nationArea;
    }

    private void showDialog() {
        // The province adapter and the dialog are built once; later shows only reapply the
        // preselection.
        if (sheetDialog == null) {
            provinceArray = new Area[provinceList.size()];
            provinceView.setViewAdapter(new DBAreaWheelAdapter(mContext, provinceList.toArray(provinceArray)));
            sheetDialog = ActionSheetHelper.createDialog(mContext, contentView);
        }
        // The preselected ids are reapplied on every show, so a position the user moved to is not
        // kept unless the selected ids are updated.
        updateProvince(selectedProvinceId);
        sheetDialog.show();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceView) {
            updateCity();
        } else if (wheel == cityView) {
            updateArea();
        }
    }

    private void updateProvince(int selectedProvinceId) {
        int index = 0;
        if (selectedProvinceId != -1) {
            index = findIndexById(provinceArray, selectedProvinceId);
        }
        provinceView.setCurrentItem(index);
        // updateCity is called directly so the lower wheels are refilled for the province just
        // set.
        updateCity();
    }

    private void updateCity() {
        int provinceIndex = provinceView.getCurrentItem();
        Area province = provinceList.get(provinceIndex);
        currentProvinceId = province.getCircleid();
        List<Area> cityList = cityMap.get(province.getCircleid());
        Area[] cityArray = new Area[cityList.size()];
        cityView.setViewAdapter(new DBAreaWheelAdapter(mContext, cityList.toArray(cityArray)));
        int index = 0;
        // The selected city id is searched in this province's list only; if it is not there the
        // wheel starts at index 0.
        if (selectedCityId != -1) {
            index = findIndexById(cityArray, selectedCityId);
        }
        cityView.setCurrentItem(index);
        updateArea();
    }

    private void updateArea() {
        int cityIndex = cityView.getCurrentItem();
        Area city = cityMap.get(currentProvinceId).get(cityIndex);
        currentCityId = city.getCircleid();
        List<Area> areaList = areaMap.get(currentCityId);
        Area[] areaArray = new Area[areaList.size()];
        areaView.setViewAdapter(new DBAreaWheelAdapter(mContext, areaList.toArray(areaArray)));
        int index = 0;
        if (selectedAreaId != -1) {
            index = findIndexById(areaArray, selectedAreaId);
        }
        areaView.setCurrentItem(index);
    }

    private int findIndexById(Area[] array, int id) {
        // Empty or one-item arrays return 0 at once; otherwise the first matching circle id wins,
        // with 0 as fallback. Example: ids [3, 7, 9] with id 7 gives 1, with id 5 gives 0.
        if (array == null || array.length <= 1) {
            return 0;
        }
        for (int i = 0; i < array.length; i++) {
            if (array[i].getCircleid() == id) {
                return i;
            }
        }
        return 0;
    }


    public void setListener(AreaPickerListener listener) {
        this.listener = listener;
    }

    /**
     * These selection setters take effect at the next show.
     */
    public void setSelectedProvinceId(int selectedProvinceId) {
        this.selectedProvinceId = selectedProvinceId;
    }

    public void setSelectedCityId(int selectedCityId) {
        this.selectedCityId = selectedCityId;
    }

    public void setSelectedAreaId(int selectedAreaId) {
        this.selectedAreaId = selectedAreaId;
    }

    /**
     * Shows each Area by its circle name; an out-of-range index gives null text.
     */
    class DBAreaWheelAdapter extends ArrayWheelAdapter<Area> {

        public DBAreaWheelAdapter(Context context, Area[] items) {
            super(context, items);
        }


        public CharSequence getItemText(int index) {
            CharSequence ret = null;
            if (index >= 0 && index < getItemsCount()) {
                Area item = getItems()[index];
                ret = item.getCirclename();
            }
            return ret;
        }
    }

    /**
     * Receives the three items current on the wheels when finish is pressed.
     */
    public interface AreaPickerListener {
        void onPicked(Area province, Area city, Area area);
    }
}
