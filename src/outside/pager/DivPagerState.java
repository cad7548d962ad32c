/*
 * Gathers a pager's collaborators into final fields: the expression resolver, host view, page
 * selector, page-change tracker, pager data, image loader and logger. The same resolver is also
 * passed to ResolverAdapter, so the superclass and this field hold one instance.
 */
package pager;

import divcore.DivHost;
import divcore.PageChangeTracker;
import divcore.ResolverAdapter;

import expressions.Resolver;

import images.ImageLoader;

import logging.Logger;

import pagerdata.PagerData;

import selection.PageSelector;

public final class DivPagerState extends ResolverAdapter {
	public final Resolver resolver;
	public final DivHost divView;
	public final PageSelector pageSelector;
	public final PageChangeTracker pageChangeTracker;
	public final PagerData pagerData;
	public final ImageLoader imageLoader;
	public final Logger logger;

	public DivPagerState(Resolver resolver, DivHost divView, PageSelector pageSelector, PageChangeTracker pageChangeTracker, PagerData pagerData, ImageLoader imageLoader, Logger logger) {
		super(resolver);
		this.resolver = resolver;
		this.divView = divView;
		this.pageSelector = pageSelector;
		this.pageChangeTracker = pageChangeTracker;
		this.pagerData = pagerData;
		this.imageLoader = imageLoader;
		this.logger = logger;
	}
}
