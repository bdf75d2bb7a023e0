/*
 * Carries video-on-demand asset details: provider asset id, provider name and product. getData()
 * adds each of the three fields to the inherited mData map only when it is non-null, under the
 * public key constants, and returns that map.
 */
package com.torlelor.asset.pipeline.message;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

/**
 * Video On Demand information.
 */
public class Vod extends BaseModel {

    public static final String PRODUCT_KEY = "product";

    public static final String PROVIDER_ASSET_ID_KEY = "providerAssetId";

    public static final String PROVIDER_NAME_KEY = "providerName";

    private String mProduct;

    private String mProviderAssetId;

    private String mProviderName;

    /**
     * Leaves all three fields null, so getData() adds nothing until a setter fills one.
     */
    public Vod() {
    }

    @Override
    public HashMap<String, Object> getData() {
        // Nothing is removed here, so a field set back to null after an earlier call keeps its old
        // entry in the map.
        if (this.mProviderAssetId != null) {
            this.mData.put(PROVIDER_ASSET_ID_KEY, this.mProviderAssetId);
        }
        if (this.mProviderName != null) {
            this.mData.put(PROVIDER_NAME_KEY, this.mProviderName);
        }
        if (this.mProduct != null) {
            this.mData.put(PRODUCT_KEY, this.mProduct);
        }
        return this.mData;
    }

    /**
     * Instantiates a new Vod.
     *
     * @param providerAssetId The asset Id set by the provider
     * @param providerName    The name set by the provider
     * @param product         The product identifier
     */
    public Vod(final String providerAssetId, final String providerName, final String product) {
        this.mProviderAssetId = providerAssetId;
        this.mProviderName = providerName;
        this.mProduct = product;
    }

    public String getProduct() {
        return mProduct;
    }

    public String getProviderAssetId() {
        return mProviderAssetId;
    }

    public String getProviderName() {
        return mProviderName;
    }

    public void setProduct(final String product) {
        this.mProduct = product;
    }

    public void setProviderAssetId(final String providerAssetId) {
        this.mProviderAssetId = providerAssetId;
    }

    public void setProviderName(final String providerName) {
        this.mProviderName = providerName;
    }
}
