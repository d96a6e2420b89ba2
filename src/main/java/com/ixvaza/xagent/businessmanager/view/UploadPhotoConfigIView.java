package com.ixvaza.xagent.businessmanager.view;

import com.ixvaza.xagent.businessmanager.repository.bean.UploadMerchantUserPhoto;

import java.util.List;

/**
 * Java, so that Kotlin screens may override onPhotoConifg with List or MutableList.
 */
public interface UploadPhotoConfigIView {
    /**
     * The photo slots a form shows, in order.
     */
    void onPhotoConifg(List<UploadMerchantUserPhoto> list);
}
