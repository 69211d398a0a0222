/*
 * Holder for a template list passed as a handler message's obj, tied to the portal view that built
 * it.
 */
package com.qihoo360.newssdk.page.helper;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

public class NewsPortalSingleView$MessageObj
{
  List<TemplateBase> templates;
  final NewsPortalSingleView owner;

  public NewsPortalSingleView$MessageObj(NewsPortalSingleView owner)
  {
    this.owner = owner;
  }
}
