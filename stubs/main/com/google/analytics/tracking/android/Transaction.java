/*
 * Stand-in for Google Analytics v2 for Android (not served by any registry): a sale and its items,
 * built the way the game builds them and kept as the text of the logged hit.
 */
package com.google.analytics.tracking.android;

public class Transaction {
	private final StringBuilder text;

	private Transaction(String text) {
		this.text = new StringBuilder(text);
	}

	public void addItem(Item item) {
		text.append(" [").append(item.text).append(']');
	}

	@Override
	public String toString() {
		return text.toString();
	}

	public static final class Builder {
		private String text;

		public Builder(String transactionId, long totalCostInMicros) {
			text = transactionId + " total " + totalCostInMicros;
		}

		public Builder setAffiliation(String affiliation) {
			text += " affiliation " + affiliation;
			return this;
		}

		public Builder setShippingCostInMicros(long shippingCostInMicros) {
			text += " shipping " + shippingCostInMicros;
			return this;
		}

		public Transaction build() {
			return new Transaction(text);
		}
	}

	public static final class Item {
		private final String text;

		private Item(String text) {
			this.text = text;
		}

		public static final class Builder {
			private String text;

			public Builder(String sku, String name, long priceInMicros, long quantity) {
				text = sku + " " + name + " price " + priceInMicros + " x" + quantity;
			}

			public Builder setProductCategory(String productCategory) {
				text += " category " + productCategory;
				return this;
			}

			public Item build() {
				return new Item(text);
			}
		}
	}
}
