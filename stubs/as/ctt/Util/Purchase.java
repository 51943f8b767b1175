// Part of the stand-in for Google Play in-app billing (see IabHelper): one purchased item.
package as.ctt.Util;

public class Purchase {
	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
