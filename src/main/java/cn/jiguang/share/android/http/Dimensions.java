package cn.jiguang.share.android.http;

public class Dimensions {

	public int width;
	public int height;
}
