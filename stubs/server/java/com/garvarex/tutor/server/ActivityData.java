/*
 * Stand-in for the school's backend server (the activities' data): written for this project, not the
 * school's code. The activities with their places, times, states and images, the cities the home tab
 * names, and per parent the collected activities and the sign-ups (tickets), seeded from
 * data/activities.json and kept per Store.
 */
package com.garvarex.tutor.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityData {
    /** Activity states: 1 on line, 2 upcoming, 3 ended. */
    static final int ENDED = 3;

    public static class City {
        public String name;
        public double latitude;
        public double longitude;
    }

    public static class Activity {
        public String id;
        public String title;
        public String address;
        public String beginTime;
        /** File name under the served /images/upload/activity/. */
        public String img;
        public int state;
        public String isHot;
        public String refundMsg;
        public String details;
    }

    public static class Collection {
        public String parentId;
        public String activityId;
    }

    /** A sign-up: the parent's ticket for the activity. */
    public static class Partake {
        public String id;
        public String parentId;
        public String activityId;
        public String name;
        public String phone;
        public boolean signed;
        public String createTime;
    }

    public List<City> cities = new ArrayList<>();
    public List<Activity> activities = new ArrayList<>();
    public List<Collection> collections = new ArrayList<>();
    public List<Partake> partakes = new ArrayList<>();

    public static ActivityData of(Store store) {
        return store.part(ActivityData.class, () -> Store.seed("activities.json", ActivityData.class));
    }

    Activity activity(String id) {
        for (Activity activity : activities) {
            if (activity.id.equals(id)) {
                return activity;
            }
        }
        return null;
    }

    boolean collected(String parentId, String activityId) {
        for (Collection collection : collections) {
            if (collection.parentId.equals(parentId) && collection.activityId.equals(activityId)) {
                return true;
            }
        }
        return false;
    }

    /** Collects the activity, or drops it when it was collected; answers whether it is collected now. */
    boolean toggleCollection(String parentId, String activityId) {
        for (Collection collection : collections) {
            if (collection.parentId.equals(parentId) && collection.activityId.equals(activityId)) {
                collections.remove(collection);
                return false;
            }
        }
        Collection collection = new Collection();
        collection.parentId = parentId;
        collection.activityId = activityId;
        collections.add(collection);
        return true;
    }

    /** The parent's sign-up for the activity, or null. */
    Partake partakeOf(String parentId, String activityId) {
        for (Partake partake : partakes) {
            if (partake.parentId.equals(parentId) && partake.activityId.equals(activityId)) {
                return partake;
            }
        }
        return null;
    }

    /** The parent's ticket of that id, or null. */
    Partake ticket(String parentId, String id) {
        for (Partake partake : partakes) {
            if (partake.parentId.equals(parentId) && partake.id.equals(id)) {
                return partake;
            }
        }
        return null;
    }

    /** A ticket is used (2), expired with its activity (10), or to be used (1). */
    int ticketState(Partake partake) {
        if (partake.signed) {
            return 2;
        }
        return activity(partake.activityId).state == ENDED ? 10 : 1;
    }

    Partake signUp(String parentId, String activityId, String name, String phone) {
        int lastId = 0;
        for (Partake partake : partakes) {
            lastId = Math.max(lastId, Integer.parseInt(partake.id));
        }
        Partake partake = new Partake();
        partake.id = String.valueOf(lastId + 1);
        partake.parentId = parentId;
        partake.activityId = activityId;
        partake.name = name;
        partake.phone = phone;
        partake.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        partakes.add(partake);
        return partake;
    }

    /** The nearest city; without a fix (0, 0) the first, the school's own. */
    City cityAt(double latitude, double longitude) {
        City nearest = cities.get(0);
        if (latitude == 0 && longitude == 0) {
            return nearest;
        }
        for (City city : cities) {
            if (distance(city, latitude, longitude) < distance(nearest, latitude, longitude)) {
                nearest = city;
            }
        }
        return nearest;
    }

    private static double distance(City city, double latitude, double longitude) {
        return Math.hypot(city.latitude - latitude, city.longitude - longitude);
    }
}
