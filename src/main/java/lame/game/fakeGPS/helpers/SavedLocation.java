/*
 * Holds one place: its coordinates, address parts, notes and whether reverse geocoding filled it
 * in. The @Expose fields are what LocationStore turns into JSON. equals and hashCode look only at
 * latitude and longitude, and they decide which entries count as duplicates in its lists and sets.
 * getTitle and getFullAddress build display text, falling back to defaults when the name and
 * locality are empty.
 */
package lame.game.fakeGPS.helpers;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SavedLocation implements Serializable {

	/**
	 * String fields start empty rather than null, so the equals("") checks below work on a freshly
	 * built object.
	 */
	@Expose
	private String name = "";
	
	@Expose
	private String city = "";
	
	@Expose
	private String locality = "";
	
	@Expose
	private String country = "";
	
	@Expose
	private String postalCode = "";
	
	@Expose
	private String addressLine = "";
	
	@Expose
	private String notes = "";
	
	@Expose
	private double latitude;
	
	@Expose
	private double longitude;

	/**
	 * Set true by AddressLookupTask only after a successful lookup.
	 */
	@Expose
	private boolean resolved = false;

	private static SavedLocation instance;

	public boolean getResolved() {
		return resolved;
	}

	public void setResolved(boolean resolved) {
		this.resolved = resolved;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCity(String city) {
		this.city = city;
	}
	
	public void setPostalCode(String postalCode) { this.postalCode = postalCode; }

	public void setCountry(String country) {
		this.country = country;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getTitle() {

		// With neither a name nor a locality, a fixed label is returned instead of a bare space.
		if(name.equals("") && locality.equals("")) {
			return "Dropped Pin";
		}

		return name + " " + getLocality();
	}

	public String getFullAddress() {
		// Falls back to the raw address line when there is no name or locality; otherwise it
		// builds text from city and country, so city Lyon with country France gives "Lyon, France"
		// and a country alone gives "France".
		if(name.equals("") && getLocality().equals("")) {
			return getAddressLine();
		} else {
			// Contents are compared, so empty strings loaded from storage count as empty too.
			if(!city.equals("")) {
				if(!getCountry().equals("")) {
					return city + ", " + getCountry();
				} else {
					return city;
				}
			} else if(!getCountry().equals("")) {
				return getCountry();
			} else {
				return city;
			}
		}
	}

	public String getLocality() {
		if(locality != "") {
			return locality;
		} else {
			return "";
		}
	}
	
	public String getCountry() {
		if(country != "") {
			return country;
		} else {
			return "";
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddressLine() {
		if(addressLine != "") {
			return addressLine;
		} else {
			return "";
		}
	}
	
	
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof SavedLocation) {
			
			SavedLocation that = (SavedLocation) obj;
			
			// Only coordinates are compared, so two pins at the same spot with different names are
			// equal.
			if(this.latitude == that.latitude && this.longitude == that.longitude) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Equal coordinates give equal hash codes, which keeps hashed sets such as LinkedHashSet
		// consistent with equals.
		return (Double.valueOf(this.latitude).hashCode() + Double.valueOf(this.longitude).hashCode());
	}

}
