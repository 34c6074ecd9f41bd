/*
 * Mirrors a directions answer as nested lists: each route holds legs, each leg holds steps, and
 * each step has start and end coordinates. Only what is needed to trace a path is kept.
 */
package com.teltaria.sendman.bean;

import java.util.List;

/**
 * A directions answer: status, and routes made of legs made of steps.
 */
public class GoogleRouteBean {
    private String status;
    private List<RoutesBean> routes;

    public String getStatus() {
        return status;
    }

    public List<RoutesBean> getRoutes() {
        return routes;
    }

    public static class RoutesBean {
        private List<LegsBean> legs;

        public List<LegsBean> getLegs() {
            return legs;
        }

        public static class LegsBean {
            private List<StepsBean> steps;

            public List<StepsBean> getSteps() {
                return steps;
            }

            /**
             * Joining each step's start and end locations in order, across legs and routes, gives
             * the route's path.
             */
            public static class StepsBean {
                private LocationBean start_location;
                private LocationBean end_location;

                public LocationBean getStart_location() {
                    return start_location;
                }

                public LocationBean getEnd_location() {
                    return end_location;
                }

                public static class LocationBean {
                    /**
                     * Degrees are held as doubles here, unlike AddressBean's text coordinates.
                     */
                    private double lat;
                    private double lng;

                    public double getLat() {
                        return lat;
                    }

                    public double getLng() {
                        return lng;
                    }
                }
            }
        }
    }
}
