/*
 * Plain city record whose defaults give a city id, name and config before any server data is set.
 * CityConfigModel keeps the order deadline as text and turns it into minutes since midnight or an
 * hour number.
 */
package com.android.xyd.model;

/**
 * 城市的数据结构
 */
public class CityModel {

    public String cityId = "510900";
    public String cityName = "遂宁市";
    public CityConfigModel config = new CityConfigModel();
    public String cityType;
    public String isOpen;
    public String cityCode;

    /**
     * 城市的一些配置
     */
    public static class CityConfigModel {
        /**
         * Read by the two methods below; only a five-character or two-character value gives a
         * non-zero result.
         */
        public String orderDeadline = "21:00";
        public String maxOrderCount;
        public double homeServiceFee = 1.0;

        public String deliverStartTime;
        public String deliverEndTime;
        public boolean isDeliverFree;
        public String deliveryMoney;

        /**
         * Turns "HH:mm" into minutes since midnight, e.g. "21:00" gives 21*60+0 = 1260. A
         * two-character value is the hour alone, e.g. "22" gives 1320. Any other length gives 0,
         * a null value throws, and non-digits throw NumberFormatException.
         */
        public int getDeadMinutes() {
            int minutes = 0;
            if (orderDeadline.length() == 5) {
                int hour = Integer.parseInt(orderDeadline.substring(0, 2));
                // Index 2 is the separator and is skipped, so any single character there is
                // accepted.
                int minute = Integer.parseInt(orderDeadline.substring(3, 5));
                minutes = hour * 60 + minute;
            } else if (orderDeadline.length() == 2) {
                int hour = Integer.parseInt(orderDeadline.substring(0, 2));
                minutes = hour * 60;
            }
            return minutes;
        }

        /**
         * Reads the hour alone: "21:00" gives 21 and "22" gives 22. Any other length gives 0, and
         * non-digits throw NumberFormatException.
         */
        public int getDeadHour() {
            int hour = 0;
            if (orderDeadline.length() == 5) {
                hour = Integer.parseInt(orderDeadline.substring(0, 2));
            } else if (orderDeadline.length() == 2) {
                hour = Integer.parseInt(orderDeadline.substring(0, 2));
            }
            return hour;
        }
    }


}
