// Stand-in for the tracing statistics SDK (tracing.sdk.statistics.sampling.SamplingUtils), which no registry
// serves: the collection gate, as solrenor.sdk.core.sampling.SamplingUtils.
package tracing.sdk.statistics.sampling;

public class SamplingUtils extends solrenor.sdk.core.sampling.SamplingUtils {
}
