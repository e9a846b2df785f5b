package cn.belrilia.modules.datacentre.provider;

/**
 * Stand-in for the maker's data-centre company service for the HSE platform (no registry serves
 * it): sys-service holds a reference to it and calls nothing on it.
 */
public interface ICompanyProvideByHSEService {
}
