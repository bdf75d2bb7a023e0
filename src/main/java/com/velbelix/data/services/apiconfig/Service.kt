package com.velbelix.data.services.apiconfig

/**
 * A service group of the api config ("services" key), with the endpoints the app calls in it.
 * An endpoint's path is its key under the group's "endpoints".
 */
sealed class Service(val name: String) {

    interface EndpointsType {
        val service: Service
        val path: String
    }

    class Nns : Service("nns") {
        enum class NnsEndpointsType(override val path: String) : EndpointsType {
            GetActorV1("getActorV1"),
            GetCategoryAdHocV1("getCategoryAdHocV1"),
            GetDirectorV1("getDirectorV1"),
            GetDvrManagerFrontDoor("getDvrManagerFrontDoor"),
            GetEventByProviderAssetIdV1("getEventByProviderAssetIdV1"),
            GetEventByTmsProviderProgramIdV1("getEventByTmsProviderProgramIdV1"),
            GetMyLibraryFrontDoor("getMyLibraryFrontDoor"),
            GetRecommendationsV1("getRecommendationsV1"),
            GetSearchAutoCompleteV1("getSearchAutoCompleteV1"),
            GetSeriesByTmsSeriesIdV1("getSeriesByTmsSeriesIdV1"),
            GetSimilarToByTmsProviderProgramIdV1("getSimilarToByTmsProviderProgramIdV1"),
            GetSimilarToByTmsSeriesIdV1("getSimilarToByTmsSeriesIdV1"),
            GetVodPortalFrontDoorV1("getVodPortalFrontDoorV1"),
            GetVodPortalGridV1("getVodPortalGridV1"),
            GetVodPortalMenuV1("getVodPortalMenuV1"),
            GetVodStoreV1("getVodStoreV1");

            override val service: Service get() = Nns()
        }
    }

    class Ipvs : Service("ipvs") {
        enum class IpvsEndpointsType(override val path: String) : EndpointsType {
            DeleteWatchlistAssetsV2("deleteWatchlistAssetsV2"),
            DeleteWatchlistSeriesV1("deleteWatchlistSeriesV1"),
            GetFavoriteChannelsV1("getFavoriteChannelsV1"),
            GetUserCapabilitiesV3("getUserCapabilitiesV3"),
            PostBookmarksHiddenV3("postBookmarksHiddenV3"),
            PostFavoriteChannelsAddV1("postFavoriteChannelsAddV1"),
            PostFavoriteChannelsRemoveV1("postFavoriteChannelsRemoveV1"),
            PostFavoriteChannelsSetV1("postFavoriteChannelsSetV1"),
            PostSmarttvBookmarksV3("postSmarttvBookmarksV3"),
            PostWatchlistAssetsV1("postWatchlistAssetsV1"),
            PostWatchlistSeriesV1("postWatchlistSeriesV1");

            override val service: Service get() = Ipvs()
        }
    }

    class Auth : Service("auth") {
        enum class AuthEndpointsType(override val path: String) : EndpointsType {
            PostOAuthEnterpriseAAIPDeviceAuthV2("postOAuthEnterpriseAAIPDeviceAuthV2"),
            PostOAuthExchangeTokenAuthV2("postOAuthExchangeTokenAuthV2"),
            PostOAuthRendezvousCodeV2("postOAuthRendezvousCodeV2"),
            PostOAuthRendezvousPollV2("postOAuthRendezvousPollV2"),
            PostOAuthTokenV2("postOAuthTokenV2"),
            PostOAuthValidateSessionV2("postOAuthValidateSessionV2");

            override val service: Service get() = Auth()
        }
    }

    class Pi : Service("pi") {
        enum class PiEndpointsType(override val path: String) : EndpointsType {
            GetEnterpriseInfo("getEnterpriseInfo"),
            GetSpecuDomainV1("getSpecuDomainV1");

            override val service: Service get() = Pi()
        }
    }

    class Epgs : Service("epgs") {
        enum class EpgsEndpointsType(override val path: String) : EndpointsType {
            GetEpgsGuideV4("getEpgsGuideV4"),
            GetEpgsSportsV1("getEpgsSportsV1");

            override val service: Service get() = Epgs()
        }
    }

    class Kumodvr : Service("kumodvr")

    class Datum : Service("datum") {
        enum class DatumEndpointsType(override val path: String) : EndpointsType {
            GetDatumTrendingLiveV1("getDatumTrendingLiveV1");

            override val service: Service get() = Datum()
        }
    }

    class BuyFlow : Service("buyflow") {
        enum class BuyFlowEndpointsType(override val path: String) : EndpointsType {
            GetOffersV3("getOffersV3"),
            PostEstimatedTaxesV1("postEstimatedTaxesV1"),
            PostOrderV1("postOrderV1");

            override val service: Service get() = BuyFlow()
        }
    }

    class Ecdb : Service("ecdb") {
        enum class EcdbEndpointsType(override val path: String) : EndpointsType {
            GetErrorCodes("getErrorCodes");

            override val service: Service get() = Ecdb()
        }
    }

    class Notification : Service("notification")

    class Tdcs : Service("tdcs") {
        enum class TdcsEndpointsType(override val path: String) : EndpointsType {
            GetPrivateConfig("getPrivateConfig"),
            GetPrivateConfigV2("getPrivateConfigV2"),
            GetPublicConfig("getPublicConfig");

            override val service: Service get() = Tdcs()
        }
    }

    class Idm : Service("idm") {
        enum class IdmEndpointsType(override val path: String) : EndpointsType {
            CentralizedAuthAutoLogin("centralizedAuthAutoLogin"),
            CentralizedAuthLogin("centralizedAuthLogin");

            override val service: Service get() = Idm()
        }
    }
}
