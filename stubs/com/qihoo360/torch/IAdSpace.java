// Stand-in for com.qihoo360.torch.IAdSpace: an ad slot asked of the Torch ad SDK.
package com.qihoo360.torch;

public interface IAdSpace {
    void addAdSize(int width, int height);

    void setAdNum(int num);
}
