/*
 * Builds a three-level place hierarchy (level 1, 2 and 3 Area records) from an XML asset and hands
 * it to a listener. loadAreaFromFile parses the asset into the shared areaList field. asynInitArea
 * can run that parse on a background thread, and the private loadAllArea() joins that thread or
 * parses synchronously. loadLocalAreaData then groups the records by parentid into provinceList,
 * cityMap and areaMap. The public loadAllArea calls the listener on the caller's thread, and only
 * once the three structures exist.
 */
package com.alvovel.bbheadline.common;

import android.app.Activity;
import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.alvovel.bbheadline.BbHeadLineApplication;
import com.alvovel.bbheadline.api.entity.Area;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.quaberio.appliedxml.ClassNamingStrategy;
import org.quaberio.appliedxml.Serializer;

/**
 * 地址管理类
 */
public class PlaceManager {

    public static final String CLIENT_LAST_LOAD_PLACE_TIME = "CLIENT_LAST_LOAD_PLACE_TIME";
    public static final String SERVER_LAST_UPDATE_PLACE_TIME = "SERVER_LAST_UPDATE_PLACE_TIME";
    /**
     * 本地地址数据的初试时间
     */
    private final String LOCAL_PLACE_INIT_TIME = "2014-12-12 09:44:17";
    /**
     * Asset that loadAreaFromFile opens and parses on each call.
     */
    private final String ASSET_PLACE_FILE_NAME = "placedata.xml";

    /**
     * 省列表
     */
    private ArrayList<Area> provinceList = null;
    /**
     * 市map
     */
    private SparseArray<ArrayList<Area>> cityMap = null;
    /**
     * 县map
     */
    private SparseArray<ArrayList<Area>> areaMap = null;
    /**
     * 所有地区数据，从文件获得的地区列表
     */
    private List<Area> allAreaList = null;

    /**
     * Set by asynInitArea; the private loadAllArea() joins it so it never parses while this thread
     * is still running.
     */
    private Thread loadThread;
    /**
     * Written by loadAreaFromFile, possibly on loadThread, and read on the caller's thread; it
     * stays null until a parse succeeds.
     */
    private List<Area> areaList;

    /**
     * Either reports the cached structures at once or builds them first, which can block on the
     * asset parse or on joining loadThread.
     */
    public void loadAllArea(Activity context, final LoadAllListener listener) {
        if (provinceList != null && cityMap != null && areaMap != null) {// 当前内存已经存在数组信息，直接加载
            onLoadFinish(listener);
        } else {
            // 否则加载本地数据
            loadLocalAreaData(null);
            // Checked again because loadLocalAreaData returns without building the maps when no
            // records were loaded; in that case the listener is never called.
            if (provinceList != null && cityMap != null && areaMap != null) {// 当前内存已经存在数组信息，直接加载
                onLoadFinish(listener);
            }
        }
    }

    private void onLoadFinish(LoadAllListener listener) {
        if (null != listener) {
            listener.onFinish(provinceList, cityMap, areaMap);
        }
    }

    /**
     * 加载本地地区数据
     *
     * @param newAreaList 新的地址数据
     */
    private void loadLocalAreaData(List<Area> newAreaList) {
        // Loaded once and kept; later rebuilds reuse this list rather than reading the asset
        // again.
        if (null == allAreaList) {
            allAreaList = loadAllArea();
        }
        if (null == allAreaList || allAreaList.size() == 0)
            return;

        // The extra capacity from newAreaList is zero here, because the only caller passes null.
        SparseArray<Area> areaItemArray = new SparseArray<Area>(allAreaList.size()
                + (null == newAreaList ? 0 : newAreaList.size()));

        // Keying by circleid means a later record with the same id replaces an earlier one.
        // SparseArray iterates keys in ascending order, so every list built below comes out
        // ordered by circleid.
        for (Area i : allAreaList) {
            areaItemArray.put(i.getCircleid(), i);
        }

        provinceList = new ArrayList<Area>();
        cityMap = new SparseArray<ArrayList<Area>>();
        areaMap = new SparseArray<ArrayList<Area>>();

        ArrayList<Area> tempCityList = new ArrayList<Area>();
        ArrayList<Area> tempAreaList = new ArrayList<Area>();

        // The first pass creates an empty bucket for each province and city, so a province with no
        // cities still maps to an empty list. Records whose level is not 1, 2 or 3 are dropped.
        for (int i = 0; i < areaItemArray.size(); i++) {// 对所有的地址进行分类存储
            Area item = areaItemArray.get(areaItemArray.keyAt(i));
            if (1 == item.getLevel()) {
                provinceList.add(item);
                cityMap.put(item.getCircleid(), new ArrayList<Area>());
            } else if (2 == item.getLevel()) {
                tempCityList.add(item);
                areaMap.put(item.getCircleid(), new ArrayList<Area>());
            } else if (3 == item.getLevel()) {
                tempAreaList.add(item);
            }
        }

        // Cities are attached only after every bucket exists, so file order does not matter. For
        // example, a city with parentid 11 is appended to the bucket of province 11. An unknown
        // parent gets a new bucket under that id.
        for (Area item : tempCityList) {
            ArrayList<Area> list = cityMap.get(item.getParentid());
            if (null != list) {
                list.add(item);
            } else {
                ArrayList<Area> l = new ArrayList<Area>();
                l.add(item);
                cityMap.put(item.getParentid(), l);
            }
        }

        // Same grouping one level down: areaMap is keyed by the city's circleid.
        for (Area item : tempAreaList) {
            ArrayList<Area> list = areaMap.get(item.getParentid());
            if (null != list) {
                list.add(item);
            } else {
                ArrayList<Area> l = new ArrayList<Area>();
                l.add(item);
                areaMap.put(item.getParentid(), l);
            }
        }
    }

    /**
     * 地址加载完成回调接口
     */
    public interface LoadAllListener {
        /**
         * cityMap is keyed by province circleid and areaMap by city circleid; each value lists
         * that parent's children.
         */
        void onFinish(ArrayList<Area> provinceList, SparseArray<ArrayList<Area>> cityMap,
                      SparseArray<ArrayList<Area>> areaMap);
    }

    /**
     * 查询地址结果回调接口
     */
    public interface QueryAreaListener {
        void onQuery(AreaType type, List<Area> data, String keyword);
    }

    /**
     * 地址类型
     */
    public enum AreaType {
        province, /* 省 */
        city, /* 市 */
        area, /* 县/区 */
    }

    /**
     * When loadThread is alive, join waits for its parse. If areaList is still null afterwards,
     * for example after an IOException, the asset is parsed again here.
     */
    private List<Area> loadAllArea() {
        if (loadThread != null && loadThread.isAlive()) {
            // 等待异步加载线程完成
            try {
                // An interrupt is only printed; the code then falls through to the areaList check.
                loadThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (areaList != null) {
                return areaList;
            }
        } else {
            if (areaList != null) {
                return areaList;
            }
        }
        return loadAreaFromFile();
    }

    /**
     * 异步初始化地址，实际工作是从文件获取初始数据
     */
    public void asynInitArea() {
        // Starts no second thread while one is running, and none once data exists. The thread's
        // result reaches callers only through areaList.
        if (areaList == null && (loadThread == null || !loadThread.isAlive())) {
            loadThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    loadAreaFromFile();
                }
            };
            loadThread.start();
        }
    }

    /**
     * 从文件读取Area信息
     */
    private List<Area> loadAreaFromFile() {
        try {
            // Opens the asset through the application singleton, so no Activity is needed.
            InputStream in = BbHeadLineApplication.getInstance().getAssets().open(ASSET_PLACE_FILE_NAME);
            InputStreamReader reader = new InputStreamReader(in);
            Serializer serializer = new Serializer();
            // Maps XML element names to types: any List is "contry" and any Area is "p". Other
            // types use their simple name with a lowercase first letter, e.g. a type CityInfo
            // becomes "cityInfo".
            serializer.setClassNamingStrategy(new ClassNamingStrategy() {
                @SuppressWarnings("rawtypes")
                public String translateName(Class type) {
                    if (List.class.isAssignableFrom(type)) {
                        return "contry";
                    }
                    if (Area.class.isAssignableFrom(type)) {
                        return "p";
                    }
                    String typeName = type.getSimpleName();
                    return typeName.substring(0, 1).toLowerCase() + typeName.substring(1);
                }
            });
            // The anonymous TypeToken keeps the generic element type, so the elements are parsed
            // as Area.
            areaList = serializer.fromXml(reader, new TypeToken<List<Area>>() {
            }.getType());
            reader.close();
            // Wakes any thread waiting on this instance's monitor once areaList has been set.
            synchronized (this) {
                notifyAll();
            }
            return areaList;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after an IOException; areaList keeps its old value, and a null result makes
        // loadLocalAreaData return early.
        return null;
    }
}
