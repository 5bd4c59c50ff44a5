/*
 * Stores objects as JSON files in a json folder under the app's external cache directory and reads
 * them back with Gson. cache serializes the object, makes sure the folder exists, then overwrites
 * the target file. get and getList read a file and parse it into the given class, or into a list
 * of it. A file is named by the caller's key, or by the class's simple name when the key is empty,
 * so reads must pass the same key or class as the write.
 */
package com.base.library.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.base.library.BaseApplication;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 保存JSON至本地.
 */
public class JSONCacher<T> {
	/**
	 * Ends with a slash, so getCacheFolder()+key in get and getList reaches the same file as new
	 * File(folder, key) in cache.
	 */
	public static final String DIR = "/json/";

	/**
	 * 将对象以JSON形式缓存, key为空时以类名作为文件名.
	 *
	 * @param object obj
	 * @param key key
	 */
	public void cache(T object, @Nullable String key) {
		String strJSON = objectToJsonString(object);
		ensureCacheFolderExist();
		File file;
		// With an empty key the name comes from the object's runtime class, so a later get must
		// pass that exact class, not a supertype.
		if(TextUtils.isEmpty(key))
			file = getCacheFile(object.getClass());
		else
			file = new File(getCacheFolder(), key);
		writeJson(file,strJSON);
	}

    private void ensureCacheFolderExist() {
        File dir = new File(getCacheFolder());
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

	private String classToFileName(Class cls) {
		// Only the simple name is used, so classes with the same simple name in different packages
		// share one file.
		return StringUtils.toMD5(cls.getSimpleName());
	}

    private String getCacheFolder() {
        return BaseApplication.getAppContext().getExternalCacheDir() + DIR;
    }

    private File getCacheFile(Class cls) {
        String fileName = classToFileName(cls);
		return new File(getCacheFolder(),fileName);
    }

	public T get(@NonNull Class cls ,@Nullable String key){
		File file;
		if(TextUtils.isEmpty(key))
			file = getCacheFile(cls);
		else
			file = new File(getCacheFolder()+ key);
		String json = readJson(file);
		T obj;
		// readJson returns {} when the file can't be read, so a missing cache is parsed from {}
		// rather than giving null; null comes only from an empty file.
		if(TextUtils.isEmpty(json)){
			obj = null;
		}else {
			Gson gson = new Gson();
			obj = (T)gson.fromJson(json,cls);
		}
		return obj;
	}

	public List<T> getList(Class clazz , String key) {

		File file;
		file = new File(getCacheFolder()+ key);
		// Passing true makes an unreadable file read as [], which parses to an empty list.
		String json = readJson(file,true);

		// Gson needs the full List<clazz> type here; with List.class alone it would build each
		// element as a generic map instead of a clazz instance.
		Type types = new ParameterizedTypeImpl(clazz);

		Gson gson = new Gson();
		List<T> list = gson.fromJson(json, types);

		return list;
	}

	/**
	 * Describes the type List<clazz> at run time, because a generic type argument can't be given
	 * as a class literal.
	 */
	private class ParameterizedTypeImpl implements ParameterizedType {
		Class clazz;

		public ParameterizedTypeImpl(Class clz) {
			this.clazz = clz;
		}

		@Override
		public Type[] getActualTypeArguments() {
			return new Type[] { clazz };
		}

		@Override
		public Type getRawType() {
			return List.class;
		}

		@Override
		public Type getOwnerType() {
			return null;
		}

	}


    private String readJson(File file){
		String strJSON ;
		try (FileInputStream fin = new FileInputStream(file)) {
			int length = fin.available();
			byte[] buffer  = new byte[length];
			fin.read(buffer);
			strJSON = new String(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			strJSON = "{}";
		}
		return strJSON;
    }

	private String readJson(File file , boolean isList){
		String strJSON ;
		try (FileInputStream fin = new FileInputStream(file)) {
			int length = fin.available();
			byte[] buffer  = new byte[length];
			fin.read(buffer);
			strJSON = new String(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			if(isList)
				strJSON = "[]";
			else
				strJSON = "{}";
		}
		return strJSON;
	}

	private void writeJson(File file ,String strJSON){
		// The old file is deleted and recreated, so each write fully replaces what was stored
		// under that name.
		if(file.exists())file.delete();
		FileOutputStream fos = null;
		try {
			file.createNewFile();
			fos = new FileOutputStream(file);
			fos.write(strJSON.getBytes());
			fos.flush();
		} catch (IOException e) {
			// Failures are only printed, so cache gives its caller no sign that nothing was
			// stored.
			e.printStackTrace();
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

    public void clear(Class cls) {
        // Removes only the class-named file; files saved under an explicit key stay until clear()
        // empties the folder.
        File file = getCacheFile(cls);
        if (file.exists()) {
            file.delete();
        }
    }

    public void clear() {
        // The json folder itself is deleted too; the next cache call recreates it through
        // ensureCacheFolderExist.
        deleteDir(getCacheFolder());
    }

    private static <T> String objectToJsonString(T t) {
		Gson gson = new Gson();
		String json = gson.toJson(t);
		return json;
	}

    /**
     *
     * deleteDir(删除文件夹和文件夹里面的文件). <br/>
     *
     * @param pPath
     */
    public void deleteDir(String pPath) {
        File dir = new File(pPath);
        deleteDirWithFile(dir);
    }

    /**
     *
     * deleteDirWithFile(删除文件夹和文件夹里面的文件). <br/>
     *
     * @param dir
     */
    public void deleteDirWithFile(File dir) {
        // Does nothing for null, a missing path or a plain file; otherwise it deletes files,
        // recurses into subfolders, then deletes the folder last, because a non-empty directory
        // can't be deleted.
        if (null != dir) {
            if (dir.exists()) {
                if (dir.isDirectory()) {
                    File[] listFile = dir.listFiles();
                    for (File file : listFile) {
                        if (file.isFile()) {
                            file.delete();
                        } else if (file.isDirectory()) {
                            deleteDirWithFile(file);
                        }
                    }
                    dir.delete();
                }
            }
        }
    }
}
