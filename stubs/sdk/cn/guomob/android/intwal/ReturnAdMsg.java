// Stand-in for the Guomob offer-wall SDK (cn.guomob.android.intwal): one completed offer.
package cn.guomob.android.intwal;

public class ReturnAdMsg {
	private String title;
	private String score;
	private String order;

	public String getTitle() {
		return title;
	}

	public String getScore() {
		return score;
	}

	public String getOrder() {
		return order;
	}
}
