/*
 * getObserverType works out and memoizes the type of each observer class, and instantiateAdapter
 * builds an adapter through one stored constructor. Two static maps hold the shared state:
 * callbackTypes maps each class to its answer, and adapterConstructors maps each class answered 2
 * to its constructor list. For a class with no adapter of its own, the lookup recurses into
 * LifecycleObserver supertypes and merges their lists into the class's own list.
 */
package app.support;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Classifies observer classes and caches the answer: 2 when generated adapter constructors exist
 * for the class or its LifecycleObserver supertypes, 1 in every other case.
 */
public abstract class ObserverTypes {

    public static final HashMap callbackTypes = new HashMap();
    public static final HashMap adapterConstructors = new HashMap();

    public static int getObserverType(Class<?> cls) {
        Constructor<?> adapterConstructor;
        // A cache hit returns at once; every later path stores its answer before returning.
        Integer num = (Integer) callbackTypes.get(cls);
        if (num != null) {
            return num.intValue();
        }
        // Anonymous and local classes have no canonical name, so no adapter name can be formed and
        // they get 1.
        if (cls.getCanonicalName() == null) {
            callbackTypes.put(cls, 1);
            return 1;
        }
        try {
            Package pkg = cls.getPackage();
            // Adapter name example: com.example.Outer.Inner in package com.example becomes
            // Outer.Inner, then Outer_Inner, then com.example.Outer_Inner_LifecycleAdapter. In the
            // default package, no prefix is added.
            String canonicalName = cls.getCanonicalName();
            String name = pkg != null ? pkg.getName() : "";
            if (!name.isEmpty()) {
                canonicalName = canonicalName.substring(name.length() + 1);
            }
            String adapterName = canonicalName.replace(".", "_");
            if (!name.isEmpty()) {
                adapterName = name + "." + adapterName;
            }
            // A missing adapter class is not an error and falls through to the checks below. An
            // adapter class without a constructor taking this class throws RuntimeException.
            Constructor<?> declaredConstructor = Class.forName(adapterName + "_LifecycleAdapter").getDeclaredConstructor(cls);
            if (!declaredConstructor.isAccessible()) {
                declaredConstructor.setAccessible(true);
            }
            adapterConstructor = declaredConstructor;
        } catch (ClassNotFoundException unused) {
            adapterConstructor = null;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        if (adapterConstructor != null) {
            adapterConstructors.put(cls, java.util.Collections.singletonList(adapterConstructor));
            callbackTypes.put(cls, 2);
            return 2;
        }
        // The annotated-method check is cached in ObserverClassInfo; only the false result is
        // stored here, while a true result leads to createInfo.
        ObserverClassInfo observerClassInfo = ObserverClassInfo.instance;
        HashMap hashMap = observerClassInfo.hasLifecycleMethods;
        Boolean bool = (Boolean) hashMap.get(cls);
        if (bool == null) {
            Method[] declaredMethods;
            try {
                declaredMethods = cls.getDeclaredMethods();
            } catch (NoClassDefFoundError e2) {
                throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.", e2);
            }
            int length = declaredMethods.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    hashMap.put(cls, Boolean.FALSE);
                    bool = false;
                    break;
                } else if (declaredMethods[i].getAnnotation(OnLifecycleEvent.class) != null) {
                    observerClassInfo.createInfo(cls, declaredMethods);
                    bool = true;
                    break;
                } else {
                    i++;
                }
            }
        }
        // Declared @OnLifecycleEvent methods force 1 even if supertypes have adapters.
        if (bool.booleanValue()) {
            callbackTypes.put(cls, 1);
            return 1;
        }
        ArrayList arrayList = null;
        // Only a superclass or interfaces that are LifecycleObserver types count, and any of them being type 1
        // makes this class 1 too.
        Class superclass = (cls.getSuperclass() == null || !LifecycleObserver.class.isAssignableFrom(cls.getSuperclass())) ? null : cls.getSuperclass();
        if (superclass != null) {
            if (getObserverType(superclass) == 1) {
                callbackTypes.put(cls, 1);
                return 1;
            }
            // A superclass that answered 2 always has an entry here, because every path returning
            // 2 stores a list; getClass throws if that ever fails.
            Collection superConstructors = (Collection) adapterConstructors.get(superclass);
            superConstructors.getClass();
            // A copy, so adding interface constructors never changes the superclass's cached list.
            arrayList = new ArrayList(superConstructors);
        }
        for (Class<?> iface : cls.getInterfaces()) {
            if (iface != null && LifecycleObserver.class.isAssignableFrom(iface)) {
                if (getObserverType(iface) == 1) {
                    callbackTypes.put(cls, 1);
                    return 1;
                }
                if (arrayList == null) {
                    arrayList = new ArrayList();
                }
                Collection ifaceConstructors = (Collection) adapterConstructors.get(iface);
                ifaceConstructors.getClass();
                arrayList.addAll(ifaceConstructors);
            }
        }
        // A class with no adapter, no annotated methods and no LifecycleObserver supertypes leaves
        // the list null and gets 1. For example, B extends A, where A has an adapter: B gets 2
        // with A's constructor list.
        if (arrayList != null) {
            adapterConstructors.put(cls, arrayList);
            callbackTypes.put(cls, 2);
            return 2;
        }
        callbackTypes.put(cls, 1);
        return 1;
    }

    /**
     * The constructor must accept the observer; any reflective failure is rethrown as
     * RuntimeException.
     */
    public static GeneratedAdapter instantiateAdapter(Constructor<?> constructor, LifecycleObserver observer) {
        try {
            return (GeneratedAdapter) constructor.newInstance(observer);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e2) {
            throw new RuntimeException(e2);
        } catch (InvocationTargetException e3) {
            throw new RuntimeException(e3);
        }
    }
}
