/*
 * Calls methods and reads or writes instance fields, static fields and array elements by name
 * through reflection, searching each class and then its superclasses. Each public method hands off
 * to a private worker; a NoSuchFieldException or NoSuchMethodException from the worker is rethrown
 * as is, and any other failure is wrapped in a Throwable whose message is built from stringTable
 * pieces. Static lookups turn a name into a class through findClass, which reads the classesByName
 * map that registerClass fills and then tries each entry of packagePrefixes. Matched methods are
 * kept in methodCache. The static initializer fills stringTable, the prefix set, the maps and the
 * caches.
 */
package cn.jiguang.share.android.http;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ReflectUtils {

  /**
   * Message fragments for exception text: entries 0 to 3 sit between class, member and value in
   * messages, entry 4 is the suffix registerClass checks for, and entry 5 is the name that
   * getArrayElement answers with the array length.
   */
  private static final String[] stringTable;
  /**
   * Prefixes that findClass prepends to a name it cannot find among the aliases; registerClass
   * adds to this set.
   */
  private static HashSet<String> packagePrefixes;
  /**
   * Alias to class, written under the class lock in registerClass and read under the same lock in
   * findClass.
   */
  private static HashMap<String, Class<?>> classesByName;
  private static HashMap<Class<?>, String> namesByClass;
  /**
   * Holds up to 25 methods. The key joins class name, method name and argument count, so overloads
   * with the same count share one slot, and a cached method has its parameters checked again
   * before use.
   */
  private static LruCache<String, Method> methodCache;
  private static LruCache<String, Constructor<?>> constructorCache;

  /**
   * Reads a non-static field of target or of a superclass; if target is an array, fieldName
   * selects an element or the length instead.
   */
  public static <T> T getField(Object target, String fieldName) throws Throwable {
    try {
      return getInstanceField(target, fieldName);
    } catch (Throwable e) {
      if (e instanceof NoSuchFieldException) {
        throw e;
      }
      String msg = stringTable[2] + target.getClass() + stringTable[1] + fieldName;
      throw new Throwable(msg, e);
    }
  }

  /**
   * Resolves the class from target, or through findClass when target is null. Only static methods
   * are used with a null target and only instance methods otherwise. It tries the cached method
   * first, then an exact-arity match over the class chain, and last the methods whose final
   * parameter is an array.
   */
  private static <T> T invokeMethodInternal(String className, Object target, String methodName,
      Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Class<?> cls;
    boolean isStaticMethod;
    if (target == null)
      cls = findClass(className);
    else
      cls = target.getClass();
    String key = cls.getName() + "" + methodName + "" + args.length;
    Method method = methodCache.get(key);
    // A null argument gives a null type, and the matchers accept null for any parameter.
    Class<?>[] argTypes = typesOf(args);
    if (method != null) {
      isStaticMethod = Modifier.isStatic(method.getModifiers());
      if ((target != null && !isStaticMethod) || (target == null && isStaticMethod)) {
        if (parametersMatch(method.getParameterTypes(), argTypes)) {
          method.setAccessible(true);
          // A void method still runs, but the caller gets null.
          if (method.getReturnType() == void.class) {
            method.invoke(target, args);
            return null;
          }
          return (T) method.invoke(target, args);
        }
      }
    }
    // Subclass first, so a subclass declaration is found before a superclass one;
    // getDeclaredMethods includes private methods, which setAccessible then makes callable.
    ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
    while (cls != null) {
      classes.add(cls);
      cls = cls.getSuperclass();
    }
    ArrayList<Method> varArgMethods = new ArrayList<Method>();
    ArrayList<Class<?>[]> varArgParamTypes = new ArrayList<Class<?>[]>();
    for (Class<?> clazz : classes) {
      for (Method m : clazz.getDeclaredMethods()) {
        isStaticMethod = Modifier.isStatic(m.getModifiers());
        if ((target != null && !isStaticMethod) || (target == null && isStaticMethod)) {
          if (m.getName().equals(methodName)) {
            Class<?>[] paramTypes = m.getParameterTypes();
            if (parametersMatch(paramTypes, argTypes)) {
              // Only exact matches are cached; calls resolved through the array-parameter pass
              // below are looked up again every time.
              methodCache.put(key, m);
              m.setAccessible(true);
              if (m.getReturnType() == void.class) {
                m.invoke(target, args);
                return null;
              }
              return (T) m.invoke(target, args);
            } else if (paramTypes.length > 0
                && paramTypes[paramTypes.length - 1].isArray()
                && argTypes.length >= paramTypes.length - 1) {
              // Possible varargs target: it has a trailing array parameter and at least enough
              // arguments for the parameters before it.
              varArgMethods.add(m);
              varArgParamTypes.add(paramTypes);
            }
          }
        }
      }
    }
    // Candidates are tried in the order they were found, so the first one that fits wins.
    for (int i = 0; i < varArgParamTypes.size(); i++) {
      Class<?>[] paramTypes = varArgParamTypes.get(i);
      Class<?> paramType =
          paramTypes[paramTypes.length - 1].getComponentType();
      // The caller left out the varargs part, so an empty array is appended; for m(String, int...)
      // called with ("a"), newArgs becomes ("a", new int[0]).
      if (isVarArgsMatch(paramTypes, argTypes)) {
        Object[] newArgs = new Object[args.length + 1];
        System.arraycopy(args, 0, newArgs, 0, args.length);
        newArgs[args.length] = Array.newInstance(paramType, 0);
        Method m = varArgMethods.get(i);
        m.setAccessible(true);
        if (m.getReturnType() == void.class) {
          m.invoke(target, newArgs);
          return null;
        }
        return (T) m.invoke(target, newArgs);
      }
      // Checks each argument from the varargs position on against the array's element type, with
      // boxed values allowed to widen and nulls accepted.
      boolean match = true;
      for (int j = paramTypes.length - 1; j < argTypes.length; j++) {
        if (argTypes[j] != null && !isPrimitiveCompatible(paramType, argTypes[j])
            && !paramType.isAssignableFrom(argTypes[j])) {
          match = false;
          break;
        }
      }
      if (match) {
        // Packs the extra arguments into one array; for m(String, Object...) called with ("a", 1,
        // 2), varLen is 3 - 2 + 1 = 2 and newArgs becomes ("a", [1, 2]).
        int varLen = argTypes.length - paramTypes.length + 1;
        Object varArray = Array.newInstance(paramType, varLen);
        for (int j = 0; j < varLen; j++) {
          Array.set(varArray, j, args[paramTypes.length - 1 + j]);
        }
        Object[] newArgs = new Object[paramTypes.length];
        System.arraycopy(args, 0, newArgs, 0, paramTypes.length - 1);
        newArgs[paramTypes.length - 1] = varArray;
        Method m = varArgMethods.get(i);
        m.setAccessible(true);
        if (m.getReturnType() == void.class) {
          m.invoke(target, newArgs);
          return null;
        }
        return (T) m.invoke(target, newArgs);
      }
    }
    throw new NoSuchMethodException(stringTable[2] + target.getClass() + stringTable[3]
        + methodName);
  }

  /**
   * The class name passed on is null, so the class always comes from target.
   */
  public static <T> T invokeMethod(Object target, String methodName,
      Object... args) throws Throwable {
    try {
      return invokeMethodInternal(null, target, methodName, args);
    } catch (Throwable e) {
      if (e instanceof NoSuchMethodException) {
        throw e;
      }
      String msg = stringTable[2] + target.getClass() + stringTable[3] + methodName;
      throw new Throwable(msg, e);
    }
  }

  /**
   * Registers className under its simple name as the alias.
   */
  public static String registerClassDefault(String className) throws ClassNotFoundException {
    return registerClass(null, className);
  }

  /**
   * A name ending in stringTable[4] loses its last two characters and is stored as a package
   * prefix, and the method returns an empty string. Any other name is loaded and mapped both ways
   * to its alias; a repeated alias replaces the earlier class. A name that cannot be loaded throws
   * ClassNotFoundException before either map changes.
   */
  public synchronized static String registerClass(String alias, String className)
      throws ClassNotFoundException {
    if (className.endsWith(stringTable[4])) {
      packagePrefixes.add(className.substring(0, className.length() - 2));
      return "";
    }
    Class<?> cls = Class.forName(className);
    if (alias == null) {
      alias = cls.getSimpleName();
    }
    classesByName.put(alias, cls);
    namesByClass.put(cls, alias);
    return alias;
  }

  /**
   * Writes a non-static field found from the target's class upward; the failure message also
   * carries the value.
   */
  public static void setField(Object target, String fieldName, Object value) throws Throwable {
    try {
      setInstanceField(target, fieldName, value);
    } catch (Throwable e) {
      if (e instanceof NoSuchFieldException) {
        throw e;
      }
      String msg = stringTable[2] + target.getClass() + stringTable[1] + fieldName
          + stringTable[0] + value;
      throw new Throwable(msg, e);
    }
  }

  /**
   * className may be an alias or a name that findClass can complete with a registered prefix.
   */
  public static void setStaticField(String className, String fieldName,
      Object value) throws Throwable {
    try {
      setStaticFieldInternal(className, fieldName, value);
    } catch (Throwable e) {
      if (e instanceof NoSuchFieldException) {
        throw e;
      }
      String msg = stringTable[2] + className + stringTable[1] + fieldName
          + stringTable[0] + value;
      throw new Throwable(msg, e);
    }
  }

  public static <T> T getStaticField(String className, String fieldName) throws Throwable {
    try {
      return getStaticFieldInternal(className, fieldName);
    } catch (Throwable e) {
      if (e instanceof NoSuchFieldException) {
        throw e;
      }
      String msg = stringTable[2] + className + stringTable[1] + fieldName;
      throw new Throwable(msg, e);
    }
  }

  /**
   * Tells whether a boxed argument can fill a primitive parameter after unboxing and widening:
   * Integer fits long, float or double, but Long does not fit int. short also takes Character, and
   * char takes Short and Byte. boolean takes only Boolean. isAssignableFrom alone never matches a
   * boxed class to a primitive, so boxed arguments depend on this check.
   */
  private static boolean isPrimitiveCompatible(Class<?> unboxedType,
      Class<?> boxedType) {
    return (unboxedType == byte.class && boxedType == Byte.class)
        || (unboxedType == short.class && (boxedType == Short.class
            || boxedType == Byte.class || boxedType == Character.class))
        || (unboxedType == char.class && (boxedType == Character.class
            || boxedType == Short.class || boxedType == Byte.class))
        || (unboxedType == int.class && (boxedType == Integer.class
            || boxedType == Short.class || boxedType == Byte.class
            || boxedType == Character.class))
        || (unboxedType == long.class && (boxedType == Long.class
            || boxedType == Integer.class || boxedType == Short.class
            || boxedType == Byte.class || boxedType == Character.class))
        || (unboxedType == float.class && (boxedType == Float.class
            || boxedType == Long.class || boxedType == Integer.class
            || boxedType == Short.class || boxedType == Byte.class
            || boxedType == Character.class))
        || (unboxedType == double.class && (boxedType == Double.class
            || boxedType == Float.class || boxedType == Long.class
            || boxedType == Integer.class || boxedType == Short.class
            || boxedType == Byte.class || boxedType == Character.class))
        || (unboxedType == boolean.class && boxedType == Boolean.class);
  }

  /**
   * Lengths must be equal; each argument must be null, primitive-compatible or assignable.
   */
  private static boolean parametersMatch(Class<?>[] paramTypes,
      Class<?>[] argTypes) {
    if (paramTypes.length != argTypes.length) return false;
    for (int i = 0; i < argTypes.length; i++) {
      if (argTypes[i] == null || isPrimitiveCompatible(paramTypes[i], argTypes[i])
          || paramTypes[i].isAssignableFrom(argTypes[i])) {
        continue;
      }
      return false;
    }
    return true;
  }

  private static Class<?>[] typesOf(Object[] args) {
    Class<?>[] types = new Class<?>[args.length];
    for (int i = 0; i < args.length; i++)
      types[i] = args[i] == null ? null : args[i].getClass();
    return types;
  }

  /**
   * Tries the alias map first. Then, for each prefix, it registers prefix plus name, ignoring
   * failures, until the name appears as an alias. HashSet order is unspecified, so if two prefixes
   * both load a class, either may win. Returns null if nothing matches; the static-field workers
   * then have no classes to search and throw NoSuchFieldException. registerClassDefault takes the
   * same lock again, which Java monitors allow.
   */
  private static Class<?> findClass(String className) {
    Class<?> ret = null;
    synchronized (ReflectUtils.class) {
      ret = classesByName.get(className);
      if (ret != null) {
        return ret;
      }
      for (String prefix : packagePrefixes) {
        try {
          registerClassDefault(prefix + "" + className);
        } catch (Throwable e) {
        }
        ret = classesByName.get(className);
        if (ret != null) {
          break;
        }
      }
    }
    return ret;
  }

  /**
   * Arrays go to getArrayElement. Otherwise it returns the first non-static field with this name,
   * starting at the runtime class; a static field with the name is skipped and the search moves to
   * the superclass.
   */
  private static <T> T getInstanceField(Object target, String fieldName) throws IllegalAccessException, NoSuchFieldException {
    if (target.getClass().isArray()) {
      return (T) getArrayElement(target, fieldName);
    }
    ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
    Class<?> cls = target.getClass();
    while (cls != null) {
      classes.add(cls);
      cls = cls.getSuperclass();
    }
    for (Class<?> clazz : classes) {
      Field field = null;
      boolean isStaticField = false;
      try {
        // A class without the field throws, and that is swallowed so the next superclass is tried.
        field = clazz.getDeclaredField(fieldName);
      } catch (Throwable e) {
      }
      if (field != null) {
        isStaticField = Modifier.isStatic(field.getModifiers());
        if (!isStaticField) {
          field.setAccessible(true);
          return (T) field.get(target);
        }
      }
    }
    throw new NoSuchFieldException(stringTable[2] + target.getClass() + stringTable[1] + fieldName);
  }

  /**
   * Mirrors getInstanceField but assigns value; field.set can still fail on a type mismatch, and
   * the public wrapper wraps that failure.
   */
  private static void setInstanceField(Object target, String fieldName,
      Object value) throws IllegalAccessException, NoSuchFieldException {
    if (target.getClass().isArray()) {
      setArrayElement(target, fieldName, value);
      return;
    }
    ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
    Class<?> cls = target.getClass();
    while (cls != null) {
      classes.add(cls);
      cls = cls.getSuperclass();
    }
    for (Class<?> clazz : classes) {
      Field field = null;
      boolean isStaticField = false;
      try {
        field = clazz.getDeclaredField(fieldName);
      } catch (Throwable e) {
      }
      if (field != null) {
        isStaticField = Modifier.isStatic(field.getModifiers());
        if (!isStaticField) {
          field.setAccessible(true);
          field.set(target, value);
          return;
        }
      }
    }
    throw new NoSuchFieldException(stringTable[2] + target.getClass() + stringTable[1] + fieldName + stringTable[0] + value);
  }

  /**
   * Matches a call that omits the varargs part: there must be exactly one more parameter than
   * arguments, every argument must fit its parameter, and the last parameter must be an array.
   */
  private static boolean isVarArgsMatch(Class<?>[] paramTypes, Class<?>[] argTypes) {
    if (paramTypes.length - argTypes.length != 1) return false;
    boolean match = true;
    for (int j = 0; j < argTypes.length; j++) {
      if (argTypes[j] == null || isPrimitiveCompatible(paramTypes[j], argTypes[j])
          || paramTypes[j].isAssignableFrom(argTypes[j])) {
        continue;
      }
      match = false;
      break;
    }
    if (!match) return false;
    if (!paramTypes[paramTypes.length - 1].isArray()) return false;
    return true;
  }

  /**
   * A name equal to stringTable[5] returns the length. Otherwise the characters between the first
   * and last are parsed as an index, so a four-character name whose middle is 12 reads element 12.
   * A parse failure leaves -1 and ends in NoSuchFieldException; an index out of range makes
   * Array.get throw, and getField wraps that.
   */
  private static Object getArrayElement(Object target, String fieldName) throws NoSuchFieldException {
    if (stringTable[5].equals(fieldName)) {
      return Array.getLength(target);
    }
    if (fieldName.startsWith("") && fieldName.endsWith("")) {
      int position = -1;
      try {
        position = Integer.parseInt(fieldName.substring(1, fieldName.length() - 1));
      } catch (Throwable ignored) {
      }
      if (position != -1) {
        return Array.get(target, position);
      }
    }
    throw new NoSuchFieldException(stringTable[2] + target.getClass() + stringTable[1] + fieldName);
  }

  /**
   * Searches from the resolved class upward for a static field only, skipping instance fields with
   * the same name, and reads it with a null receiver.
   */
  private static <T> T getStaticFieldInternal(String className, String fieldName) throws IllegalAccessException, NoSuchFieldException {
    ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
    Class<?> cls = findClass(className);
    while (cls != null) {
      classes.add(cls);
      cls = cls.getSuperclass();
    }
    for (Class<?> clazz : classes) {
      Field field = null;
      boolean isStaticField = false;
      try {
        field = clazz.getDeclaredField(fieldName);
      } catch (Throwable e) {
      }
      if (field != null) {
        isStaticField = Modifier.isStatic(field.getModifiers());
        if (isStaticField) {
          field.setAccessible(true);
          return (T) field.get(null);
        }
      }
    }
    throw new NoSuchFieldException(stringTable[2] + className + stringTable[1] + fieldName);
  }

  /**
   * Writes the first static field found from the resolved class upward.
   */
  private static void setStaticFieldInternal(String className,
      String fieldName, Object value) throws IllegalAccessException,
      NoSuchFieldException {
    ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
    Class<?> cls = findClass(className);
    while (cls != null) {
      classes.add(cls);
      cls = cls.getSuperclass();
    }
    for (Class<?> clazz : classes) {
      Field field = null;
      boolean isStaticField = false;
      try {
        field = clazz.getDeclaredField(fieldName);
      } catch (Throwable e) {
      }
      if (field != null) {
        isStaticField = Modifier.isStatic(field.getModifiers());
        if (isStaticField) {
          field.setAccessible(true);
          field.set(null, value);
          return;
        }
      }
    }
    throw new NoSuchFieldException(stringTable[2] + className + stringTable[1] + fieldName + stringTable[0] + value);
  }

  /**
   * Parses the index the same way getArrayElement does, then picks a conversion from the array's
   * class name so that Array.set receives a boxed type it accepts.
   */
  private static void setArrayElement(Object target, String fieldName, Object value) throws NoSuchFieldException {
    if (fieldName.startsWith("") && fieldName.endsWith("")) {
      int position = -1;
      try {
        position = Integer.parseInt(fieldName.substring(1, fieldName.length() - 1));
      } catch (Throwable e) {
      }
      if (position != -1) {
        // The loop strips leading characters from the array class name, and each branch compares
        // the result with its own fixed name.
        String componentType = target.getClass().getName();
        while (componentType.startsWith("")) {
          componentType = componentType.substring(1);
        }
        Class<?> clazz = value.getClass();
        if ("".equals(componentType)) {
          if (clazz == Byte.class) {
            Array.set(target, position, value);
            return;
          }
        } else if ("".equals(componentType)) {
          Object cast = null;
          if (clazz == Short.class) {
            cast = value;
          } else if (clazz == Byte.class) {
            cast = (short) ((Byte) value).byteValue();
          }
          if (cast != null) {
            Array.set(target, position, cast);
            return;
          }
        } else if ("".equals(componentType)) {
          // Here a Short 5 or Byte 5 becomes Integer 5 before the store; any other boxed type
          // falls through to NoSuchFieldException.
          Object cast = null;
          if (clazz == Integer.class) {
            cast = value;
          } else if (clazz == Short.class) {
            cast = (int) ((Short) value).shortValue();
          } else if (clazz == Byte.class) {
            cast = (int) ((Byte) value).byteValue();
          }
          if (cast != null) {
            Array.set(target, position, cast);
            return;
          }
        } else if ("".equals(componentType)) {
          Object cast = null;
          if (clazz == Long.class) {
            cast = value;
          } else if (clazz == Integer.class) {
            cast = (long) ((Integer) value).intValue();
          } else if (clazz == Short.class) {
            cast = (long) ((Short) value).shortValue();
          } else if (clazz == Byte.class) {
            cast = (long) ((Byte) value).byteValue();
          }
          if (cast != null) {
            Array.set(target, position, cast);
            return;
          }
        } else if ("".equals(componentType)) {
          Object cast = null;
          if (clazz == Float.class) {
            cast = value;
          } else if (clazz == Long.class) {
            cast = (float) ((Long) value).longValue();
          } else if (clazz == Integer.class) {
            cast = (float) ((Integer) value).intValue();
          } else if (clazz == Short.class) {
            cast = (float) ((Short) value).shortValue();
          } else if (clazz == Byte.class) {
            cast = (float) ((Byte) value).byteValue();
          }
          if (cast != null) {
            Array.set(target, position, cast);
            return;
          }
        } else if ("".equals(componentType)) {
          Object cast = null;
          if (clazz == Double.class) {
            cast = value;
          } else if (clazz == Float.class) {
            cast = (double) ((Float) value).floatValue();
          } else if (clazz == Long.class) {
            cast = (double) ((Long) value).longValue();
          } else if (clazz == Integer.class) {
            cast = (double) ((Integer) value).intValue();
          } else if (clazz == Short.class) {
            cast = (double) ((Short) value).shortValue();
          } else if (clazz == Byte.class) {
            cast = (double) ((Byte) value).byteValue();
          }
          if (cast != null) {
            Array.set(target, position, cast);
            return;
          }
        } else if ("".equals(componentType)) {
          if (clazz == Boolean.class) {
            Array.set(target, position, value);
            return;
          }
        } else if ("".equals(componentType)) {
          if (clazz == Character.class) {
            Array.set(target, position, value);
            return;
          }
        } else if (componentType.equals(clazz.getName())) {
          Array.set(target, position, value);
          return;
        }
      }
    }
    throw new NoSuchFieldException(stringTable[2] + target.getClass() + stringTable[1] + fieldName + stringTable[0] + value);
  }

  // Every string below is XOR-decoded with the repeating key 73, 43, 96, 83, 78.
  static {
    // strings[n] is decoded from encodedStrings[n], so each index used elsewhere refers to the
    // same position here.
    String[] encodedStrings = {"", "", "", "", "", ""};
    String[] strings = new String[encodedStrings.length];
    for (int n = 0; n < encodedStrings.length; n++) {
      char[] chars = encodedStrings[n].toCharArray();
      int pos = 0;
      do {
        int key;
        switch (pos % 5) {
          case 0:
            key = 73;
            break;
          case 1:
            key = 43;
            break;
          case 2:
            key = 96;
            break;
          case 3:
            key = 83;
            break;
          default:
            key = 78;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ key);
        pos++;
      } while (pos < chars.length);
      strings[n] = new String(chars).intern();
    }
    stringTable = strings;

    packagePrefixes = new HashSet<String>();
    // Default prefixes are decoded the same way and are present before any findClass call.
    String[] encodedPrefixes = {"", "", "", "", ""};
    for (int n = 0; n < encodedPrefixes.length; n++) {
      char[] chars = encodedPrefixes[n].toCharArray();
      int pos = 0;
      do {
        int key;
        switch (pos % 5) {
          case 0:
            key = 73;
            break;
          case 1:
            key = 43;
            break;
          case 2:
            key = 96;
            break;
          case 3:
            key = 83;
            break;
          default:
            key = 78;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ key);
        pos++;
      } while (pos < chars.length);
      packagePrefixes.add(new String(chars).intern());
    }

    // The alias maps start empty, so at first only the default prefixes can resolve names.
    classesByName = new HashMap<String, Class<?>>();
    namesByClass = new HashMap<Class<?>, String>();
    methodCache = new LruCache<String, Method>(25);
    constructorCache = new LruCache<String, Constructor<?>>(5);
  }

}
