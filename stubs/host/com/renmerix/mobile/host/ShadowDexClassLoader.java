package com.renmerix.mobile.host;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for dalvik.system.DexClassLoader on the host (Robolectric on a JVM), which cannot load
 * dex: the files on dexPath are read as jars of JVM classes through a URLClassLoader, with the
 * given parent. The real loader is still built; its findClass asks its shared-library loaders
 * before its dex path, so the jar loader is put there. This is how a regime pack's rule classes
 * (check.DynLoadManager) load in tests.
 */
@Implements(DexClassLoader.class)
public class ShadowDexClassLoader {

	@RealObject
	private DexClassLoader realLoader;

	@Implementation
	protected void __constructor__(String dexPath, String optimizedDirectory, String librarySearchPath,
			ClassLoader parent) {
		try {
			String[] paths = dexPath.split(File.pathSeparator);
			URL[] urls = new URL[paths.length];
			for (int i = 0; i < paths.length; i++) {
				urls[i] = new File(paths[i]).toURI().toURL();
			}
			Field loaders = BaseDexClassLoader.class.getDeclaredField("sharedLibraryLoaders");
			loaders.setAccessible(true);
			loaders.set(realLoader, new ClassLoader[] { new URLClassLoader(urls, parent) });
		} catch (Exception e) {
			throw new IllegalStateException("cannot open " + dexPath, e);
		}
	}
}
