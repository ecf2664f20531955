/*
 * Holds a count and a date, both set once by the constructor and exposed only through getters.
 */
package unnamed;

	public class CountAndDate {

		private Integer count;
		private java.util.Date date;

		 public CountAndDate(Integer count,java.util.Date date) {
			 this.count = count;
			 this.date = date;
		}

		public Integer getCount() {
			return count;
		}

		public java.util.Date getDate() {
			return date;
		}
	}
