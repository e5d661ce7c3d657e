/*
 * Pairs a relation-name index and an avatar index with string arrays and drawable tables, and
 * returns the chosen name or drawable on request. Both constructors load the two name arrays from
 * resources. Each setter checks its index against one array and rejects out-of-range values. Each
 * getter then reads that index from a fixed array. Both indices start at 8, the last slot of the
 * nine-entry name-free tables.
 */
package com.teldalia.kt.loc.data;

import android.content.Context;

import com.teldalia.kt.loc.R;

public class RelationData {

	public String[] nameArraysStrings;
	private String[] nameArraysStrings2;
	
	/**
	 * 未修改之前的头像资源
	 */
	public static final int[] imageId = { R.drawable.img_family_1,
			R.drawable.img_family_2, R.drawable.img_family_3,
			R.drawable.img_family_4, R.drawable.img_family_5,
			R.drawable.img_family_6, R.drawable.img_family_7,
			R.drawable.img_family_8, R.drawable.img_family_9 };
	
	/**
	 * 修改之后的头像资源
	 */
	public static final int[] newImageId = { R.drawable.new_img_family_1,
			R.drawable.new_img_family_2, R.drawable.new_img_family_3,
			R.drawable.new_img_family_4, R.drawable.new_img_family_5,
			R.drawable.new_img_family_6, R.drawable.new_img_family_7,
			R.drawable.new_img_family_8, R.drawable.new_img_family_9 };
	/**
	 * 分彩系列的帽子
	 */
	public static final int[] newFNImageId = { R.drawable.icon_new_fn1,
		R.drawable.icon_new_fn2, R.drawable.icon_new_fn3,
		R.drawable.icon_new_fn4, R.drawable.icon_new_fn5,
		R.drawable.icon_new_fn6, R.drawable.icon_new_fn7,
		R.drawable.icon_new_fn8, R.drawable.icon_new_fn9 };
	/**
	 * 畅通帽子
	 */
	public static final int[] cttsImageId = { R.drawable.icon_new_fn1,
		R.drawable.icon_new_fn2, R.drawable.icon_new_fn3,
		R.drawable.icon_new_fn4, R.drawable.icon_new_fn5,
		R.drawable.icon_new_fn6, R.drawable.icon_new_fn7,
		R.drawable.icon_new_fn8, R.drawable.icon_new_fn9 ,
		R.drawable.icon_new_fn10, R.drawable.icon_new_fn11 ,
		R.drawable.icon_new_fn0	};
		/**
	 * 关系名称索引
	 */
	private int nameId = 8;

	/**
	 * 关系头像索引
	 */
	private int photoId = 8;
	
	//头像
	public String avatar;
	//图片标识
	public int background = 0;
	/**
	 * setPhotoId bounds photoId by this array's length. While it is imageId, which has nine
	 * entries, photoId stays within 0..8. So getPhotoByPhotoId4 reads only the first nine of
	 * cttsImageId's twelve entries.
	 */
	public int[] photoIds = RelationData.imageId;

	/**
	 * 构造函数(默认)
	 * */
	public RelationData(Context context) {
		nameArraysStrings = context.getResources().getStringArray(R.array.relations_array);
		nameArraysStrings2 = context.getResources().getStringArray(R.array.relations_array2);
	}

	/**
	 * 构造函数
	 * */
	public RelationData(Context context, int nameId, int photoId) {
		// The arrays are loaded before the setters run because both setters read an array's
		// length.
		nameArraysStrings = context.getResources().getStringArray(R.array.relations_array);
		nameArraysStrings2 = context.getResources().getStringArray(R.array.relations_array2);
		setNameId(nameId);
		setPhotoId(photoId);
	}

	/**
	 * 赋值 关系名称 索引
	 * 
	 * @param nameId
	 * */
	public void setNameId(int nameId) {
		// Out-of-range values throw NullPointerException and leave nameId unchanged. For example,
		// -1 fails, and so does a value equal to the array length.
		if (nameId < 0 || nameId >= nameArraysStrings.length) {
			throw new NullPointerException(
					"set nameId error");
		}

		this.nameId = nameId;
	}
	
	/**
	 * 赋值 关系名称 索引
	 * 
	 * @param nameId
	 * */
	public void setNameId2(int nameId) {
		
		// Writes the same nameId field as setNameId but checks it only against the second array.
		// So the one index serves both name getters, each bounded by whichever array its setter
		// checked.
		if (nameId < 0 || nameId >= nameArraysStrings2.length) {
			throw new NullPointerException(
					"set nameId error");
		}

		this.nameId = nameId;
	}

	/**
	 * 赋值 关系头像 索引
	 * 
	 * @param photoId
	 * */
	public void setPhotoId(int photoId) {
		// If photoIds holds nine entries, 9 throws here while 8 is kept.
		if (photoId < 0 || photoId >= photoIds.length) {
			throw new NullPointerException(
					"set photoId error");
		}
		this.photoId = photoId;
	}

	public String getNameByNameId() {
		return nameArraysStrings[nameId];
	}
	
	public String getNameByNameId2() {
		// Reads the shared nameId. When it was set through setNameId, it was only checked against
		// the first array.
		return nameArraysStrings2[nameId];
	}

	/**
	 * 获取关系头像
	 * 
	 * @return
	 * */
	public int getPhotoByPhotoId() {
		return photoIds[photoId];
	}
	/**
	 * 获取修改之后的关系头像
	 * 
	 * @return
	 * */
	public int getPhotoByPhotoId2() {
		// Reuses photoId, so this nine-entry table shares the bound that photoIds sets.
		return newImageId[photoId];
	}
	/**
	 * 获取分彩系列的帽子
	 * 
	 * @return
	 * */
	public int getPhotoByPhotoId3() {
		return newFNImageId[photoId];
	}
	/**
	 * 获取畅通帽子
	 * 
	 * @return
	 * */
	public int getPhotoByPhotoId4() {
		return cttsImageId[photoId];
	}

	/**
	 * 获取 关系名称 索引
	 * 
	 * @return
	 * */
	public int getNameId() {
		return nameId;
	}

	/**
	 * 获取 关系头像 索引
	 * 
	 * @return
	 * */
	public int getPhotoId() {
		return photoId;
	}

	/**
	 * 获取 关系名称 列表
	 * 
	 * @return
	 * */
	public String[] getRelationArray() {
		// Returns the loaded array itself, so a caller's edits would change what getNameByNameId
		// returns.
		return nameArraysStrings;
	}

	
	public String[] getRelationArray2() {
		return nameArraysStrings2;
	}
	
}
