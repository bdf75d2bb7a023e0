/*
 * Carries the result of a rental. It holds a state and a subject for notification, the outcome
 * type with the id of the rented asset, and the playback details recorded alongside it: DRM
 * content id, stream URL, token and DAI flag. Every field is set and read through plain accessors.
 */
package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;

import io.reactivex.subjects.PublishSubject;

public class TvodRentPresentationData {
	public enum TvodRentalResultType {
		SUCCESS, 				// Event successfully rented
		FAILURE,				// Rental process failed
		INCORRECT_PIN,			// PIN incorrect
		PC_BLOCKED_RATING,		// PC blocked due to Rating
		PC_BLOCKED_CHANNEL,		// PC blocked due to Channel
		INCORRECT_PURCHASE_PIN,	// Purchase PIN incorrect
		BLOCKED_BY_PURCHASE_PIN	// Blocked by purchase PIN
	}

	private PresentationDataState rentPresentationDataState	= PresentationDataState.NOT_UPDATED;
	private final PublishSubject<PresentationDataState> rentSubject = PublishSubject.create();
	private TvodRentalResultType rentalResultType;
	/**
	 * Starts empty rather than null, and the one-argument setRentalResultType resets it to empty
	 * again.
	 */
	private String rentedAssetId = "";


	private String drmContentId;
	/**
	 * Starts empty, while drmContentId and jwtToken stay null until they are set.
	 */
	private String streamUrl = "";
	private String jwtToken;
	private boolean isDAI;

	/**
	 * Stores the result with an empty asset id, so an outcome that has no asset clears any id left
	 * over from an earlier rental.
	 */
	public void setRentalResultType(TvodRentalResultType rentalResultType) {
		setRentalResultType(rentalResultType, "");
	}

	/**
	 * Writes both fields together so the stored asset id belongs to the result type stored with
	 * it.
	 */
	public void setRentalResultType(TvodRentalResultType rentalResultType, String rentedAssetId) {
		this.rentalResultType = rentalResultType;
		this.rentedAssetId = rentedAssetId;
	}

	public String getDrmContentId() {
		return drmContentId;
	}

	public String getJwtToken() {
		return jwtToken;
	}

	public PresentationDataState getRentPresentationDataState() {
		return rentPresentationDataState;
	}

	public PublishSubject<PresentationDataState> getRentPublisher() {
		return rentSubject;
	}

	public TvodRentalResultType getRentalResultType() {
		return rentalResultType;
	}

	public String getRentedAssetId() {
		return rentedAssetId;
	}

	public String getStreamUrl() {
		return streamUrl;
	}

	public boolean isDAI() {
		return isDAI;
	}

	public void setDrmContentId(String drmContentId) {
		this.drmContentId = drmContentId;
	}

	public void setIsDAI(boolean isDAI) {
		this.isDAI = isDAI;
	}

	public void setJwtToken(String jwtToken) {
		this.jwtToken = jwtToken;
	}

	public void setRentPresentationDataState(PresentationDataState rentPresentationDataState) {
		this.rentPresentationDataState = rentPresentationDataState;
	}

	public void setStreamUrl(String streamUrl) {
		this.streamUrl = streamUrl;
	}
}
