package com.lljjcoder.citywheel;

/**
 * Stand-in for com.lljjcoder citypicker's CityConfig (the library is not served by a registry):
 * the title and the default province/city/district. The plain dialog always shows the three levels
 * and ignores the wheel type, cyclic, item-count, item-layout and colour settings.
 */
public class CityConfig {
    /**
     * Only the three-level type exists in this stub; the library's enum also has province-only and
     * province-and-city types.
     */
    public enum WheelType { PRO_CITY_DIS }

    String title = "";
    String province;
    String city;
    String district;

    public String getTitle() {
        return title;
    }

    public String getDefaultProvinceName() {
        return province;
    }

    public String getDefaultCityName() {
        return city;
    }

    public String getDefaultDistrict() {
        return district;
    }

    public static class Builder {
        private final CityConfig config = new CityConfig();

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder province(String province) {
            config.province = province;
            return this;
        }

        public Builder city(String city) {
            config.city = city;
            return this;
        }

        public Builder district(String district) {
            config.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            return this;
        }

        public Builder setCustomItemLayout(Integer layout) {
            return this;
        }

        public Builder setCustomItemTextViewId(Integer id) {
            return this;
        }

        public Builder setShowGAT(boolean show) {
            return this;
        }

        public Builder titleTextColor(String color) {
            return this;
        }

        public CityConfig build() {
            return config;
        }
    }
}
