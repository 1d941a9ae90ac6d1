/*
 * Maps resource names to integer ids at runtime, either through Resources.getIdentifier with a
 * fixed resource type or, in findResourceId, by reflection on the nested classes of the package's
 * R class; each method returns 0 when the name cannot be resolved.
 */
package com.velderen.resource;

import android.content.Context;

public class ResourceUtils {
	
	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout",
				context.getPackageName());
	}

	// Resolves an id by reflecting on the nested classes of the app's R class
	public static int findResourceId(Context context, String resourceType,
			String resourceName) {
		int id = 0;
		String packageName = context.getPackageName();
		try {
			Class<?> rClass = Class.forName(packageName + ".R");
			Class<?>[] classes = rClass.getClasses();
			Class<?> desireClass = null;

			for (int i = 0; i < classes.length; ++i) {
				// Nested class names look like pkg.R$id, so the text after the $ is compared with
				// resourceType, for example "id" or "layout".
				if (classes[i].getName().split("\\$")[1].equals(resourceType)) {
					desireClass = classes[i];
					break;
				}
			}

			if (desireClass != null)
				id = desireClass.getField(resourceName).getInt(desireClass);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		return id;
	}

	
	public static int getMipmapId(Context context, String name) {
		return context.getResources().getIdentifier(name, "mipmap",
				context.getPackageName());
	}
	
	public static int getAnimId(Context context, String name) {
		return context.getResources().getIdentifier(name, "anim",
				context.getPackageName());
	}

	
}
