package com.jalrotor.carsafe.event;

import com.jalrotor.carsafe.bean.CarInfoBean;

/**
 * The EventBus events of the app. type: 0 = step back, 1 = step done (or, for
 * EventNetworkChange, network back), 3 = new-plan wizard finished.
 */
public class EventUtil {

    /** Go back to the home tab (type 1). */
    public static class EventBackHome {
        private final int type;

        public EventBackHome(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** The car-info step of the new-plan wizard, with the car filled in so far. */
    public static class EventCarInfo {
        private final int type;
        private final CarInfoBean carInfoBean;

        public EventCarInfo(int type, CarInfoBean carInfoBean) {
            this.type = type;
            this.carInfoBean = carInfoBean;
        }

        public int getType() {
            return type;
        }

        public CarInfoBean getCarInfoBean() {
            return carInfoBean;
        }
    }

    /** The insurance step of the new-plan wizard. */
    public static class EventCarInsurance {
        private final int type;
        private final CarInfoBean carInfoBean;

        public EventCarInsurance(int type) {
            this(type, null);
        }

        public EventCarInsurance(int type, CarInfoBean carInfoBean) {
            this.type = type;
            this.carInfoBean = carInfoBean;
        }

        public int getType() {
            return type;
        }

        public CarInfoBean getCarInfoBean() {
            return carInfoBean;
        }
    }

    /**
     * The appearance step of the new-plan wizard. When the plan was saved it carries the plan id
     * and its price (0 otherwise).
     */
    public static class EventCarAppearnce {
        private final int type;
        private CarInfoBean carInfoBean;
        private int planId;
        private double hz_price;

        public EventCarAppearnce(int type) {
            this.type = type;
        }

        public EventCarAppearnce(int type, CarInfoBean carInfoBean) {
            this.type = type;
            this.carInfoBean = carInfoBean;
        }

        public EventCarAppearnce(int type, int planId, double hz_price) {
            this.type = type;
            this.planId = planId;
            this.hz_price = hz_price;
        }

        public int getType() {
            return type;
        }

        public int getPlanId() {
            return planId;
        }

        public double getHz_price() {
            return hz_price;
        }
    }

    /** The verify-and-pay step of the new-plan wizard. */
    public static class EventCarVerify {
        private final int type;

        public EventCarVerify(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** A withdrawal was made (type 1). */
    public static class EventCash {
        private final int type;

        public EventCash(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** The Me tab started a payment (type 1). */
    public static class EventMyCenter {
        private final int type;

        public EventMyCenter(int type) {
            this.type = type;
        }
    }

    /** The network is usable again (type 1). */
    public static class EventNetworkChange {
        private final int type;

        public EventNetworkChange(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
