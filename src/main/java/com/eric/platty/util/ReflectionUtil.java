package com.eric.platty.util;

/**
 * Utility class for creating objects from class names written in config files.
 */
public class ReflectionUtil {
    /**
     * Creates the class with the given simple name in the package of type, through its no-argument
     * constructor. For example "MoveEvent" with CutsceneEvent.class creates
     * com.eric.platty.components.cutscenes.MoveEvent. On failure the error is printed and null is
     * returned.
     */
    public static <T> T Instantiate(String name, Class<T> type) {
        T instance = null;

        try {
            Class<?> instanceClass = Class.forName(type.getPackage().getName() + "." + name);
            instance = type.cast(instanceClass.getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return instance;
    }
}
